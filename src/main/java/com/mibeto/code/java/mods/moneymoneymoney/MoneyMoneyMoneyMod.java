/*
 * Registers five decorative blocks with their block items and five bill items worth 1, 5, 10, 20
 * and 50, and lists them in three creative tabs. Each player has two integers, a wallet and a
 * bank, kept in the player's persistent data and read or written only through the wallet, bank,
 * setWallet and setBank helpers. Player commands show the balances, move amounts between wallet
 * and bank, or pass wallet money to another online player, and an operator-only mint hands out
 * physical bills. Using a bill adds its value to the wallet, and a clone listener carries both
 * balances over to the replacement player entity.
 */
package com.mibeto.code.java.mods.moneymoneymoney;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.TransparentBlock;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

@Mod(MoneyMoneyMoneyMod.MOD_ID)
public final class MoneyMoneyMoneyMod {
    public static final String MOD_ID = "moneymoneymoney";

    /**
     * Both keys carry the mod id as a prefix, so they do not collide with other entries in the
     * same persistent-data compound.
     */
    private static final String WALLET_KEY = MOD_ID + ".wallet";
    private static final String BANK_KEY = MOD_ID + ".bank";

    /**
     * Entries added to these registers stay pending until the constructor registers both registers
     * on the mod bus.
     */
    private static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(MOD_ID);
    private static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MOD_ID);

    /**
     * A single strength value sets both the break time and the explosion resistance to 1.8.
     */
    private static final DeferredBlock<Block> BANK_TILES = BLOCKS.registerSimpleBlock(
            "bank_tiles",
            properties -> properties
                    .mapColor(MapColor.QUARTZ)
                    .strength(1.8F)
                    .sound(SoundType.STONE));
    /**
     * The two arguments are break time 5.0 and explosion resistance 6.0.
     */
    private static final DeferredBlock<Block> VAULT_PLATING = BLOCKS.registerSimpleBlock(
            "vault_plating",
            properties -> properties
                    .mapColor(MapColor.METAL)
                    .strength(5.0F, 6.0F)
                    .sound(SoundType.NETHERITE_BLOCK));
    /**
     * Built with the TransparentBlock constructor and marked noOcclusion, so the faces of
     * neighbouring blocks stay rendered behind the glass.
     */
    private static final DeferredBlock<TransparentBlock> TELLER_GLASS = BLOCKS.registerBlock(
            "teller_glass",
            TransparentBlock::new,
            properties -> properties
                    .mapColor(MapColor.NONE)
                    .strength(0.3F)
                    .sound(SoundType.GLASS)
                    .noOcclusion());
    private static final DeferredBlock<Block> BANK_COMPUTER = BLOCKS.registerSimpleBlock(
            "bank_computer",
            properties -> properties
                    .strength(2.0F)
                    .sound(SoundType.METAL)
                    .noOcclusion());
    private static final DeferredBlock<Block> BANK_SEAT = BLOCKS.registerSimpleBlock(
            "bank_seat",
            properties -> properties
                    .strength(1.5F)
                    .sound(SoundType.WOOD)
                    .noOcclusion());

    /**
     * Static fields initialise in textual order, so these calls to bill work only because ITEMS is
     * declared above them.
     */
    private static final DeferredItem<MoneyItem> ONE_DOLLAR = bill("one_dollar", 1);
    private static final DeferredItem<MoneyItem> FIVE_DOLLARS = bill("five_dollars", 5);
    private static final DeferredItem<MoneyItem> TEN_DOLLARS = bill("ten_dollars", 10);
    private static final DeferredItem<MoneyItem> TWENTY_DOLLARS = bill("twenty_dollars", 20);
    private static final DeferredItem<MoneyItem> FIFTY_DOLLARS = bill("fifty_dollars", 50);
    /**
     * Each block item is built from the pending block holder, so the block does not need to exist
     * yet when this field is set.
     */
    private static final DeferredItem<BlockItem> BANK_TILES_ITEM = ITEMS.registerSimpleBlockItem(BANK_TILES);
    private static final DeferredItem<BlockItem> VAULT_PLATING_ITEM = ITEMS.registerSimpleBlockItem(VAULT_PLATING);
    private static final DeferredItem<BlockItem> TELLER_GLASS_ITEM = ITEMS.registerSimpleBlockItem(TELLER_GLASS);
    private static final DeferredItem<BlockItem> BANK_COMPUTER_ITEM = ITEMS.registerSimpleBlockItem(BANK_COMPUTER);
    private static final DeferredItem<BlockItem> BANK_SEAT_ITEM = ITEMS.registerSimpleBlockItem(BANK_SEAT);

    /**
     * The registers and the creative-tab listener go on the mod bus, while commands and the clone
     * event are game events and go on NeoForge.EVENT_BUS.
     */
    public MoneyMoneyMoneyMod(IEventBus modBus) {
        BLOCKS.register(modBus);
        ITEMS.register(modBus);
        modBus.addListener(this::addCreativeItems);
        NeoForge.EVENT_BUS.addListener(this::registerCommands);
        NeoForge.EVENT_BUS.addListener(this::copyMoneyOnClone);
    }

    private static DeferredItem<MoneyItem> bill(String name, int value) {
        // The second argument becomes the bill's face value, which MoneyItem adds to the wallet
        // each time the bill is used.
        return ITEMS.registerItem(name, properties -> new MoneyItem(properties.stacksTo(64), value));
    }

    /**
     * This listener runs once for each tab being built, and any tab other than these three is left
     * unchanged.
     */
    private void addCreativeItems(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey() == CreativeModeTabs.INGREDIENTS) {
            event.accept(ONE_DOLLAR);
            event.accept(FIVE_DOLLARS);
            event.accept(TEN_DOLLARS);
            event.accept(TWENTY_DOLLARS);
            event.accept(FIFTY_DOLLARS);
        } else if (event.getTabKey() == CreativeModeTabs.BUILDING_BLOCKS) {
            event.accept(BANK_TILES_ITEM);
            event.accept(VAULT_PLATING_ITEM);
            event.accept(TELLER_GLASS_ITEM);
        } else if (event.getTabKey() == CreativeModeTabs.FUNCTIONAL_BLOCKS) {
            event.accept(BANK_COMPUTER_ITEM);
            event.accept(BANK_SEAT_ITEM);
        }
    }

    private void registerCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
        // The requires check hides the command from any source that is not a server player, such
        // as the console, so getPlayerOrException should not fail here.
        dispatcher.register(Commands.literal("walletbalance")
                .requires(source -> source.getEntity() instanceof ServerPlayer)
                .executes(context -> balance(context.getSource().getPlayerOrException())));
        // The "menu" branch does the same thing as "balance". Every amount argument has a minimum
        // of 1, so the parser rejects zero and negative amounts before the handlers run.
        dispatcher.register(Commands.literal("money")
                .requires(source -> source.getEntity() instanceof ServerPlayer)
                .then(Commands.literal("balance")
                        .executes(context -> balance(context.getSource().getPlayerOrException())))
                .then(Commands.literal("menu")
                        .executes(context -> balance(context.getSource().getPlayerOrException())))
                .then(Commands.literal("deposit")
                        .then(Commands.argument("amount", IntegerArgumentType.integer(1))
                        .executes(context -> deposit(context.getSource().getPlayerOrException(), IntegerArgumentType.getInteger(context, "amount")))))
                .then(Commands.literal("withdraw")
                        .then(Commands.argument("amount", IntegerArgumentType.integer(1))
                        .executes(context -> withdraw(context.getSource().getPlayerOrException(), IntegerArgumentType.getInteger(context, "amount")))))
                .then(Commands.literal("transfer")
                        .then(Commands.argument("player", StringArgumentType.word())
                        .then(Commands.argument("amount", IntegerArgumentType.integer(1))
                        .executes(context -> transfer(context.getSource().getPlayerOrException(), StringArgumentType.getString(context, "player"), IntegerArgumentType.getInteger(context, "amount"))))))
                .then(Commands.literal("mint")
                        .requires(source -> source.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER))
                        .then(Commands.argument("amount", IntegerArgumentType.integer(1))
                        .executes(context -> mint(context.getSource().getPlayerOrException(), IntegerArgumentType.getInteger(context, "amount"))))));
    }

    /**
     * Without this copy the replacement entity would start without the two keys, and both balances
     * would read as 0.
     */
    private void copyMoneyOnClone(PlayerEvent.Clone event) {
        setWallet(event.getEntity(), wallet(event.getOriginal()));
        setBank(event.getEntity(), bank(event.getOriginal()));
    }

    /**
     * Brigadier treats the returned value as the command result, with 1 meaning success and 0
     * meaning failure in all the handlers.
     */
    private static int balance(ServerPlayer player) {
        player.sendSystemMessage(Component.translatable("message.moneymoneymoney.balance", wallet(player), bank(player)));
        return 1;
    }

    /**
     * The check comes first, so the wallet subtraction never goes below zero. For example, wallet
     * 30 and bank 10 with a deposit of 25 leave wallet 5 and bank 35. The bank sum is capped at
     * Integer.MAX_VALUE by safeAdd.
     */
    private static int deposit(ServerPlayer player, int amount) {
        if (wallet(player) < amount) {
            player.sendSystemMessage(Component.translatable("message.moneymoneymoney.deposit_failed"));
            return 0;
        }
        setWallet(player, wallet(player) - amount);
        setBank(player, safeAdd(bank(player), amount));
        player.sendSystemMessage(Component.translatable("message.moneymoneymoney.deposit_success", amount));
        return 1;
    }

    /**
     * This mirrors deposit in the other direction. The bank must cover the amount, and the wallet
     * gain is capped by safeAdd.
     */
    private static int withdraw(ServerPlayer player, int amount) {
        if (bank(player) < amount) {
            player.sendSystemMessage(Component.translatable("message.moneymoneymoney.withdraw_failed"));
            return 0;
        }
        setBank(player, bank(player) - amount);
        setWallet(player, safeAdd(wallet(player), amount));
        player.sendSystemMessage(Component.translatable("message.moneymoneymoney.withdraw_success", amount));
        return 1;
    }

    /**
     * Only players who are online and whose name matches are found. If no player matches, the
     * lookup returns null and the method stops early. Only wallets change here; banks are never
     * touched.
     */
    private static int transfer(ServerPlayer sender, String name, int amount) {
        ServerPlayer target = sender.level().getServer().getPlayerList().getPlayerByName(name);
        if (target == null) {
            sender.sendSystemMessage(Component.translatable("message.moneymoneymoney.player_not_found", name));
            return 0;
        }
        // Players are compared by UUID, not by name, so a transfer to oneself is refused whatever
        // spelling is typed.
        if (target.getUUID().equals(sender.getUUID())) {
            sender.sendSystemMessage(Component.translatable("message.moneymoneymoney.transfer_self"));
            return 0;
        }
        if (wallet(sender) < amount) {
            sender.sendSystemMessage(Component.translatable("message.moneymoneymoney.transfer_failed"));
            return 0;
        }

        // The sender's wallet is reduced before the target's is read, which matters only if both
        // were the same player, and that case was ruled out above.
        setWallet(sender, wallet(sender) - amount);
        setWallet(target, safeAdd(wallet(target), amount));
        sender.sendSystemMessage(Component.translatable("message.moneymoneymoney.transfer_success", amount, target.getName().getString()));
        target.sendSystemMessage(Component.translatable("message.moneymoneymoney.transfer_received", amount, sender.getName().getString()));
        return 1;
    }

    /**
     * Hands out physical bills greedily from the largest value down and leaves both balances
     * unchanged. For example, 87 gives one 50 (37 left), one 20 (17), one 10 (7), one 5 (2) and
     * two 1s.
     */
    private static int mint(ServerPlayer player, int amount) {
        int remaining = amount;
        remaining = give(player, remaining, 50, FIFTY_DOLLARS.get());
        remaining = give(player, remaining, 20, TWENTY_DOLLARS.get());
        remaining = give(player, remaining, 10, TEN_DOLLARS.get());
        remaining = give(player, remaining, 5, FIVE_DOLLARS.get());
        // The result is dropped because dividing by 1 always leaves a remainder of 0.
        give(player, remaining, 1, ONE_DOLLAR.get());
        player.sendSystemMessage(Component.translatable("message.moneymoneymoney.mint_success", amount));
        return 1;
    }

    // Gives as many bills of the given value as fit into the amount, in stacks of up to 64; returns the rest.
    private static int give(ServerPlayer player, int amount, int value, Item item) {
        // For example, amount 3500 with value 50 gives a count of 70, handed out as a stack of 64
        // and then one of 6, and returns 0.
        int count = amount / value;
        while (count > 0) {
            int size = Math.min(64, count);
            player.getInventory().placeItemBackInInventory(new ItemStack(item, size));
            count -= size;
        }
        return amount % value;
    }

    private static int wallet(Player player) {
        // A key that was never written gives an empty Optional, so a new player reads as 0.
        return player.getPersistentData().getInt(WALLET_KEY).orElse(0);
    }

    private static int bank(Player player) {
        return player.getPersistentData().getInt(BANK_KEY).orElse(0);
    }

    private static void setWallet(Player player, int value) {
        // Clamping at zero means a negative value is never stored, even if a caller passes one.
        player.getPersistentData().putInt(WALLET_KEY, Math.max(0, value));
    }

    private static void setBank(Player player, int value) {
        player.getPersistentData().putInt(BANK_KEY, Math.max(0, value));
    }

    // Adds without overflowing, capping at Integer.MAX_VALUE.
    private static int safeAdd(int left, int right) {
        // Widening to long before adding lets the true sum exceed the int range. For example,
        // MAX_VALUE + 5 becomes MAX_VALUE instead of wrapping to a negative number.
        return (int) Math.min(Integer.MAX_VALUE, (long) left + right);
    }

    /**
     * Each instance stores the face value given by bill, and using one bill adds that amount to
     * the user's wallet.
     */
    private static final class MoneyItem extends Item {
        private final int value;

        private MoneyItem(Item.Properties properties, int value) {
            super(properties);
            this.value = value;
        }

        @Override
        public InteractionResult use(Level level, Player player, InteractionHand hand) {
            ItemStack stack = player.getItemInHand(hand);
            // Only the server side changes the wallet and the stack. The client side skips the
            // block and goes straight to returning SUCCESS.
            if (!level.isClientSide()) {
                setWallet(player, safeAdd(wallet(player), value));
                // instabuild is set for creative players, so their stack is not consumed and the
                // same bill can be redeemed again and again.
                if (!player.getAbilities().instabuild) {
                    stack.shrink(1);
                }
                // The message shows the bill's value and the wallet total read again after the
                // capped addition.
                player.sendOverlayMessage(Component.translatable("message.moneymoneymoney.money_redeemed", value, wallet(player)));
            }
            return InteractionResult.SUCCESS;
        }
    }
}
