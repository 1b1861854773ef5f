/*
 * Drives the mod through a scripted server: each test feeds text lines to one shared
 * MinecraftServer and compares everything it printed with the expected text. The server is built
 * once, so the startup listing of creative tabs is saved before any test clears the buffer.
 * Players and their balances stay on the server between tests, and JUnit may run the tests in any
 * order, so every test uses its own player names.
 */
package com.mibeto.code.java.mods.moneymoneymoney;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.*;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.*;

class MoneyMoneyMoneyModTest {
    private static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();
    private static MinecraftServer server;
    private static String started;

    @BeforeAll
    static void load() throws Exception {
        server = new MinecraftServer(MoneyMoneyMoneyMod.class.getName(), new PrintStream(OUT));
        // The constructor prints the tab lists, so they are saved here before the first run call
        // resets OUT.
        started = OUT.toString();
    }

    private static String run(String... lines) {
        OUT.reset();
        for (String line : lines) {
            server.execute(line);
        }
        return OUT.toString();
    }

    private static void fund(String name) {
        // Mints one $50 bill into slot 0, uses it, then deposits 10, which leaves the wallet at
        // $40 and the bank at $10 as the balance tests expect.
        run("join " + name + " op", name + " /money mint 50", name + " use 0", name + " /money deposit 10");
    }

    @Test
    void registersBlocksAndItemsIntoTabs() {
        assertEquals("BUILDING_BLOCKS: [Bank Tiles, Vault Plating, Teller Glass]\nFUNCTIONAL_BLOCKS: [Bank Computer, Bank Seat]\n"
                + "INGREDIENTS: [One Dollar, Five Dollars, Ten Dollars, Twenty Dollars, Fifty Dollars]\n", started);
    }

    @Test
    void showsBalances() {
        fund("b");
        assertEquals("[b] Wallet: $40, bank: $10\n".repeat(3), run("b /walletbalance", "b /money balance", "b /money menu"));
    }

    @Test
    void deposits() {
        fund("d");
        assertEquals("[d] Deposited $40.\n[d] Wallet: $0, bank: $50\n", run("d /money deposit 40", "d /money menu"));
    }

    @Test
    void withdraws() {
        fund("w");
        assertEquals("[w] Withdrew $10.\n[w] Wallet: $50, bank: $0\n", run("w /money withdraw 10", "w /money menu"));
    }

    @Test
    void transfers() {
        fund("s");
        run("join r");
        assertEquals("[s] Sent $40 to r.\n[r] Received $40 from s.\n[r] Wallet: $40, bank: $0\n", run("s /money transfer r 40", "r /money menu"));
    }

    @Test
    void mintsBills() {
        run("join m op");
        // 3337 splits into 66 fifties, shown as stacks of 64 and 2, plus 20, 10, 5 and two ones.
        // The next 96000 is 1920 fifties, or 30 full stacks, which fills all 36 slots, so the last
        // One Dollar is dropped before the mint message prints.
        assertEquals("[m] Minted $3337.\n0: 64 Fifty Dollars\n1: 2 Fifty Dollars\n2: 1 Twenty Dollars\n3: 1 Ten Dollars\n4: 1 Five Dollars\n"
                + "5: 2 One Dollar\n", run("m /money mint 3337", "m inventory"));
        assertEquals("m dropped 1 One Dollar\n[m] Minted $96001.\n", run("m /money mint 96001"));
    }

    @Test
    void redeemsBills() {
        fund("u");
        // Rejoining keeps the same player but turns creative on. The minted five lands in slot 0,
        // as the asserted inventory shows, because empty stacks are removed before a bill is
        // added, and in creative the used bill stays.
        run("join u op creative", "u /money mint 5");
        assertEquals("[u overlay] Redeemed $5. Wallet: $45\n0: 1 Five Dollars\n", run("u use 0", "u inventory"));
    }

    @Test
    void keepsBalancesAcrossRespawn() {
        fund("c");
        // Respawn swaps in a fresh player object, so these balances only match if they are carried
        // over to it.
        assertEquals("[c] Wallet: $40, bank: $10\n", run("c respawn", "c /money menu"));
    }

    @Test
    void refusesConsoleAndMintWithoutGamemaster() {
        run("join p");
        // Both lines get the dispatcher's unknown-command message: the console source has no
        // player, and p joined without op.
        assertEquals("Unknown or incomplete command\n[p] Unknown or incomplete command\n", run("/money balance", "p /money mint 5"));
    }

    @Test
    void refusedMovesChangeNothing() {
        fund("f");
        run("join g");
        // deposit 0 is refused by the argument minimum of 1 before the command body runs, and the
        // last two menu lines show that none of the refused moves changed either player.
        assertEquals("""
                [f] Integer must not be less than 1, found 0
                [f] Your wallet is short.
                [f] Your bank is short.
                [f] Your wallet is short.
                [f] You cannot pay yourself.
                [f] h is not online.
                [f] Wallet: $40, bank: $10
                [g] Wallet: $0, bank: $0
                """, run("f /money deposit 0", "f /money deposit 41", "f /money withdraw 11", "f /money transfer g 41",
                "f /money transfer f 1", "f /money transfer h 1", "f /money menu", "g /money menu"));
    }
}
