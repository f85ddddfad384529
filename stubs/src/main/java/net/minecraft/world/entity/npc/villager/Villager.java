// Stand-in for the game's Villager: inventory, equipment, gossip, profession and trading.
package net.minecraft.world.entity.npc.villager;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.gossip.GossipContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Villager extends Entity {
    private final SimpleContainer inventory = new SimpleContainer(8);
    private final GossipContainer gossips = new GossipContainer();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private VillagerData villagerData = new VillagerData(new Holder<>(VillagerProfession.NONE));
    private Player tradingPlayer;
    private int unhappyCounter;

    public Villager(Level level) {
        super(level);
    }

    public SimpleContainer getInventory() {
        return inventory;
    }

    public GossipContainer getGossips() {
        return gossips;
    }

    public VillagerData getVillagerData() {
        return villagerData;
    }

    public void setVillagerData(VillagerData villagerData) {
        this.villagerData = villagerData;
    }

    public int getPlayerReputation(Player player) {
        return gossips.getReputation(player.getUUID(), type -> true);
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public EquipmentSlot getEquipmentSlotForItem(ItemStack stack) {
        EquipmentSlot slot = stack.isEmpty() ? null : stack.getItem().getEquipmentSlot();
        return slot != null ? slot : EquipmentSlot.MAINHAND;
    }

    public void setTradingPlayer(Player player) {
        tradingPlayer = player;
    }

    public Player getTradingPlayer() {
        return tradingPlayer;
    }

    public boolean isTrading() {
        return tradingPlayer != null;
    }

    public int getUnhappyCounter() {
        return unhappyCounter;
    }

    @Override
    public InteractionResult interact(Player player, InteractionHand hand) {
        // The game's villager also checks spawn eggs, sleeping, sneaking, babies and its trade
        // offers here.
        if (!isAlive() || isTrading()) {
            return InteractionResult.PASS;
        }
        if (!(player instanceof ServerPlayer serverPlayer)) {
            return InteractionResult.SUCCESS; // the client only predicts; the server acts
        }
        // Joblessness comes from the profession key here, whereas the game's villager looks at
        // whether it has any offers.
        boolean jobless = villagerData.profession().unwrapKey()
            .map(key -> key.equals(VillagerProfession.NONE) || key.equals(VillagerProfession.NITWIT)).orElse(true);
        if (jobless) {
            if (hand == InteractionHand.MAIN_HAND) {
                unhappyCounter = 40;
            }
        } else {
            setTradingPlayer(player);
            serverPlayer.openMenu(new SimpleMenuProvider(
                (id, inv, p) -> new MerchantMenu(id, inv, this), getDisplayName()));
        }
        return InteractionResult.SUCCESS;
    }
}
