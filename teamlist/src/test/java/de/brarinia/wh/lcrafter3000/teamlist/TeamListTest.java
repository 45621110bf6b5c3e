/*
 * Drives TeamList end to end: each test writes files such as ops.txt, config.yml or a permissions
 * plugin's data into a temporary server folder, feeds console commands to ConsoleServer and checks
 * substrings of all it printed. Commands like join, op, pex and lp change state mid-run, and later
 * team or listgroups output shows whether TeamList followed.
 */
package de.brarinia.wh.lcrafter3000.teamlist;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.server.ConsoleServer;

/**
 * Runs TeamList on the console stand-in server, as a server admin does.
 */
class TeamListTest {

	/**
	 * Op group header under the default config (Team, red) plus the first member line's prefix, so
	 * OPS + "Alex" is that first line.
	 */
	private static final String OPS = "\u00a7c  -Team:\n\u00a7c      -";
	/**
	 * Prefix of every member line in the PermissionsEx and LuckPerms listings.
	 */
	private static final String MEMBER = "\n\u00a7e      -";

	@TempDir
	Path dir;

	/**
	 * Plugin class folders are passed first and TeamList's own build output, target/classes, last;
	 * output is decoded as UTF-8, as it was written.
	 */
	private String run(String input, String... plugins) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		String[] files = java.util.Arrays.copyOf(plugins, plugins.length + 1);
		files[plugins.length] = "target/classes";
		new ConsoleServer(dir.toFile(), new PrintStream(bytes, true, "UTF-8")).run(new BufferedReader(new StringReader(input)), files);
		return bytes.toString("UTF-8");
	}

	/**
	 * Creates parent folders first; later runs in the same test read what was written.
	 */
	private void write(String file, String text) throws Exception {
		Files.createDirectories(dir.resolve(file).getParent());
		Files.write(dir.resolve(file), text.getBytes());
	}

	/**
	 * The failure message is the full output.
	 */
	private static void assertShows(String out, String... texts) {
		for (String text : texts) {
			assertTrue(out.contains(text), out);
		}
	}

	@Test
	void startWritesTheConfigAndPicksTheMode() throws Exception {
		assertShows(run(""), "No supported permissions plugin found");
		assertShows(new String(Files.readAllBytes(dir.resolve("plugins/TeamList/config.yml"))), "minimummode: 2\nopgroupname: Team\nopgroupcolor: red");
		// Rewriting the config between runs changes the mode of the next run.
		write("plugins/TeamList/config.yml", "minimummode: 1\nopgroupname: Staff\nopgroupcolor: blue\n");
		assertShows(run("team list\n"), "Starting in ConfigMode", "\u00a79  -Staff:");
		write("plugins/TeamList/config.yml", "minimummode: 3\nopgroupname: Team\nopgroupcolor: red\n");
		assertShows(run(""), "Starting in OPMode");
	}

	@Test
	void opModeFollowsTheOperatorListOnJoin() throws Exception {
		write("ops.txt", "Alex\nBob\n");
		// Carl and Bob each join after their op change; the last list must name Carl and not Bob.
		String out = run("team list\nop Carl\njoin Carl\ndeop Bob\njoin Bob\nteam list\n");
		assertShows(out, OPS + "Alex\n\u00a7c      -Bob\n");
		assertTrue(out.endsWith(OPS + "Alex\n\u00a7c      -Carl\n"), out);
	}

	@Test
	void teamListsOnlineMembers() throws Exception {
		write("ops.txt", "Alex\nBob\n");
		String out = run("team\njoin Alex\nteam\n");
		assertShows(out, "No team member is online", "online team members\n" + OPS + "Alex\n");
		// Bob is an op but never joins.
		assertFalse(out.contains("-Bob"), out);
	}

	@Test
	void teamListAndItsErrors() throws Exception {
		assertShows(run("team list\nteam x y\nteam list x\n"), "\u00a7eThere are no team members",
				"Usage: /team [list]\n\u00a7cToo many or wrong arguments. Usage: /team [list]");
	}

	@Test
	void listGroupsCountsMembers() throws Exception {
		write("ops.txt", "Alex\nBob\n");
		assertShows(run("listgroups\nlistgroups x\n"), "-'Team': 2 Players in group\n\u00a7eEnd of List", "Too many arguments. Usage: /listgroups");
	}

	@Test
	void infoShowsTheVersion() throws Exception {
		assertShows(run("tlinfo\n"), "TeamList version: 1.0\n\u00a7eTeamList status: \u00a7aactive");
	}

	@Test
	void sidebarCountsOnlineMembersOnJoin() throws Exception {
		write("ops.txt", "Alex\nBob\n");
		// Two ops, one online, so the count is 1.
		assertShows(run("join Alex\n"), "[Alex sidebar] Online Team:\n[Alex sidebar] \u00a7cTeam: 1\n");
	}

	@Test
	void permissionsExModeFollowsItsChanges() throws Exception {
		write("plugins/PermissionsEx/permissions.yml", "groups: [member, admin, mod]\ndefault: member\nusers: {Alex: [admin, mod], Bob: [mod], Carl: []}\n");
		// Alex starts in admin and mod, yet the first listgroups shows mod with 1, so he counts
		// once. After the moves Bob and Alex are in mod and Carl in admin; once mod is deleted,
		// admin alone is listed.
		String out = run("listgroups\npex user Carl group set admin\npex user Alex group set mod\npex group member delete\nteam list\npex group mod delete\nlistgroups\n",
				"../stubs/permissionsex/target/classes");
		assertShows(out, "Preparing TeamList with PermissionsEx", "-'admin': 1 Players in group\n\u00a7e-'mod': 1 Players in group\n\u00a7eEnd",
				"-mod:" + MEMBER + "Bob" + MEMBER + "Alex\n\u00a7e  -admin:" + MEMBER + "Carl\n", "-'admin': 1 Players in group\n\u00a7eEnd");
	}

	@Test
	void permissionsExUserWithNoGroupIsNotListed() throws Exception {
		write("plugins/PermissionsEx/permissions.yml", "groups: [mod]\nusers: {Alex: [], Bob: [mod]}\n");
		// Without a default group Alex has no group and is not counted.
		assertShows(run("listgroups\n", "../stubs/permissionsex/target/classes"), "-'mod': 1 Players in group\n");
	}

	/**
	 * Appends team list and listgroups, so checks see the state after the given commands.
	 */
	private String runWithLuckPerms(String input) throws Exception {
		write("plugins/LuckPerms/data.yml", "groups: [mod, admin]\nusers: {Alex: admin, Bob: mod, Carl: mod}\n");
		return run(input + "team list\nlistgroups\n", "../stubs/luckperms/target/classes");
	}

	@Test
	void luckPermsModeListsItsGroupsAndUsers() throws Exception {
		assertShows(runWithLuckPerms(""), "Preparing TeamList with LuckPerms", "-mod:" + MEMBER + "Bob" + MEMBER + "Carl\n\u00a7e  -admin:" + MEMBER + "Alex\n",
				"-'mod': 2 Players in group\n\u00a7e-'admin': 1 Players in group\n");
	}

	@Test
	void luckPermsEventsKeepTheListsCurrent() throws Exception {
		String out = runWithLuckPerms("lp creategroup vip\nlp deletegroup mod\nlp move Carl admin\n");
		// The new vip group is listed with no players.
		assertShows(out, "-admin:" + MEMBER + "Alex" + MEMBER + "Carl\n\u00a7e  -vip:\n\u00a7eListing", "-'admin': 2 Players in group\n\u00a7e-'vip': 0 Players in group\n\u00a7eEnd");
		assertFalse(out.contains("-mod:"), out);
	}
}
