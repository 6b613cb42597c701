/*
 * Plays single-player games through their own controls. Each test starts a game from the home
 * screen with startSingle, then presses buttons with tap at stage coordinates or sends raw touch
 * events to Gdx.input, and advances frames one at a time with step. Results are read from the
 * stage, the hero and static fields such as Config.isFpsLimit and DialogTeamResultT. Dialogs are
 * searched under the top stage's root, while the game's own widgets are searched under the stage's
 * root.
 */
package com.zalvovan.viewt.stages;

import static com.zalvovan.GameHarness.await;
import static com.zalvovan.GameHarness.click;
import static com.zalvovan.GameHarness.find;
import static com.zalvovan.GameHarness.gl;
import static com.zalvovan.GameHarness.tap;
import static com.zalvovan.GameHarness.text;
import static com.zalvovan.viewt.stages.GameSteps.startSingle;
import static com.zalvovan.viewt.stages.GameSteps.step;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Touchpad;
import com.badlogic.gdx.utils.Align;
import com.zalvovan.MainGame;
import com.zalvovan.R;
import com.zalvovan.StageHome;
import com.zalvovan.viewt.config.Config;
import com.zalvovan.viewt.models.GameBlockT;
import com.zalvovan.viewt.stages.dialog.DialogConfigT;
import com.zalvovan.viewt.stages.dialog.DialogEquipT;
import com.zalvovan.viewt.stages.dialog.DialogGameChatT;
import com.zalvovan.viewt.stages.dialog.DialogHeroBuy;
import com.zalvovan.viewt.stages.dialog.DialogTeamResultT;

import org.junit.jupiter.api.Test;

import var3d.net.center.VDialog;
import var3d.net.center.VGame;
import var3d.net.center.VSelectBox;
import var3d.net.center.VTextField;

/**
 * A single-player game played through its buttons, one frame at a time.
 */
class SingleGameTest {

    /**
     * Dialogs are shown on this stage, so the shown and find calls look for them under this root.
     */
    private static Group top() {
        return VGame.game.getTopStage().getRoot();
    }

    /**
     * Returns true when any actor under the top root is an instance of the given class.
     */
    private static boolean shown(Class<?> dialog) {
        return find(top(), dialog::isInstance) != null;
    }

    private static GameBlockT hero(StageGameT stage) throws Exception {
        return gl(stage::getMyHero);
    }

    @Test
    void gameLoadsWithTheChosenHeroAndTipsOnlyFirst() throws Exception {
        // The value is true only when no game stage has been built yet in this JVM, which is the
        // only case where the tips are expected.
        boolean first = gl(() -> VGame.game.getStage(StageGameT.class) == null);
        StageGameT stage = startSingle(ArmyType.Pirate.mid);
        assertEquals(first, GameSteps.tipsShown);
        assertEquals(ArmyType.Pirate.mid, hero(stage).mid);
        // The stage must have more bases than there are cells in the 13 by 13 map, and more units
        // than the hero alone.
        assertTrue(gl(() -> stage.bases.size > 13 * 13 && stage.units.size > 1));
        assertNotNull(gl(() -> find(stage.getRoot(), text("5"))));
        assertNotNull(gl(() -> find(stage.getRoot(), text(R.strings.chapter + " 1"))));

        // A second start in the same process shows no tips.
        startSingle(ArmyType.Girl.mid);
        assertFalse(GameSteps.tipsShown);
    }

    @Test
    void touchpadMovesTheHero() throws Exception {
        StageGameT stage = startSingle(ArmyType.Girl.mid);
        Touchpad pad = gl(() -> (Touchpad) find(stage.getRoot(), a -> a instanceof Touchpad));
        float z = hero(stage).position.z;
        gl(() -> {
            // Knob pulled to the left: 180 degrees, yaw 60, towards -z.
            Vector2 c = pad.localToScreenCoordinates(new Vector2(pad.getWidth() / 2, pad.getHeight() / 2));
            InputProcessor input = Gdx.input.getInputProcessor();
            input.touchDown((int) c.x, (int) c.y, 0, 0);
            input.touchDragged((int) c.x - 60, (int) c.y, 0);
        });
        // The knob is held for six frames before it is released. The hero must then face yaw 60
        // and have moved more than 0.5 towards -z.
        step(stage, 6);
        gl(() -> Gdx.input.getInputProcessor().touchUp(0, 0, 0, 0));
        assertEquals(60, hero(stage).yaw);
        assertTrue(hero(stage).position.z < z - 0.5f);
    }

    @Test
    void skillRunHealAndAutoAimButtonsAct() throws Exception {
        StageGameT stage = startSingle(ArmyType.Girl.mid);
        GameBlockT hero = hero(stage);
        gl(() -> {
            // Setting hp to 10 leaves room for the heal to show. Each tap uses the stage
            // coordinates of one button, named by the message of its assertion: heal at 410, run
            // at 485, skill one at 560 and auto-aim at 235.
            hero.hp = 10;
            hero.onLevelup();
            tap(stage, 410, 80);
        });
        step(stage, 5);
        assertTrue(hero.hp > 10, "heal");
        gl(() -> tap(stage, 485, 80));
        step(stage, 5);
        // buffs[4] becomes positive while a run lasts.
        assertTrue(hero.buffs[4] > 0, "run");
        gl(() -> tap(stage, 560, 80));
        step(stage, 3);
        assertTrue(hero.skills.get(1).cdEndFrameId > 0, "skill one");
        gl(() -> tap(stage, 235, 50));
        step(stage, 3);
        assertFalse(hero.isAutoDir, "auto-aim");
        // The main skill fires while it is held.
        step(stage, 30);
        // The main skill button sits at (655, 85) in stage coordinates. It is converted to screen
        // coordinates, and the press and release bracket three frames.
        Vector2 p = gl(() -> stage.stageToScreenCoordinates(new Vector2(655, 85)));
        gl(() -> Gdx.input.getInputProcessor().touchDown((int) p.x, (int) p.y, 0, 0));
        step(stage, 3);
        gl(() -> Gdx.input.getInputProcessor().touchUp((int) p.x, (int) p.y, 0, 0));
        assertTrue(hero.skills.get(0).cdEndFrameId > 0, "main skill");
    }

    @Test
    void viewToggleAndCameraDrag() throws Exception {
        StageGameT stage = startSingle(ArmyType.Girl.mid);
        float x = gl(() -> stage.camera.position.x);
        gl(() -> {
            InputProcessor input = Gdx.input.getInputProcessor();
            int w = Gdx.graphics.getWidth();
            // A drag of 80 pixels to the left in the right quarter of the screen must move the
            // camera more than 1 unit towards -x.
            input.touchDown(w * 3 / 4, 100, 0, 0);
            input.touchDragged(w * 3 / 4 - 80, 100, 0);
            input.touchUp(w * 3 / 4 - 80, 100, 0, 0);
        });
        assertTrue(gl(() -> stage.camera.position.x) < x - 1);
        // The view toggle at (732, 430) switches to first-person view, and the camera's field of
        // view must then read 67.
        gl(() -> tap(stage, 732, 430));
        step(stage, 3);
        assertTrue(hero(stage).isFirstView);
        assertEquals(67f, gl(() -> stage.camera.fieldOfView));
    }

    /**
     * Kills every live camp-2 unit and raises its reviveCount above reviveMax, then runs one frame
     * so the stage reacts to the empty wave.
     */
    private static void clearWave(StageGameT stage) throws Exception {
        gl(() -> {
            for (GameBlockT u : stage.units) {
                if (u.camp == 2 && u.alive) {
                    u.doDead();
                    u.reviveCount = u.reviveMax + 1;
                }
            }
        });
        step(stage, 1);
    }

    @Test
    void wavesThenNextChapterThenWinAfterMap49() throws Exception {
        StageGameT stage = startSingle(ArmyType.Girl.mid);
        // For 31 frames no enemy exists; two more frames bring the first wave.
        step(stage, 31);
        assertFalse(gl(() -> stage.units.select(u -> u.camp == 2).iterator().hasNext()));
        step(stage, 2);
        assertTrue(gl(() -> stage.units.select(u -> u.camp == 2).iterator().hasNext()), "wave");
        clearWave(stage);
        // Clearing the wave moves roomDto.mapId from 0 to 1, and the label then reads chapter 2.
        assertEquals(1, StageGameT.roomDto.mapId);
        assertNotNull(gl(() -> find(stage.getRoot(), text(R.strings.chapter + " 2"))));

        // With mapId set to 49, the next cleared wave ends the game. The result dialog appears
        // later, so it is awaited, and it must report a win at level 49.
        StageGameT.roomDto.mapId = 49;
        step(stage, 33);
        clearWave(stage);
        assertFalse(stage.running);
        await(() -> shown(DialogTeamResultT.class), 5000);
        assertTrue(DialogTeamResultT.win);
        assertEquals(49, DialogTeamResultT.level);
    }

    @Test
    void shopBuysArmyAndSecondHeroRefreshesAndHeroIconsSwitch() throws Exception {
        StageGameT stage = startSingle(ArmyType.Girl.mid);
        GameBlockT hero = hero(stage);
        gl(() -> {
            // Gold starts at 300. The tap at (732, 330) opens the shop, and the item whose user
            // object is -32 is then bought.
            hero.gold = 300;
            tap(stage, 732, 330);
            click(find(top(), a -> Integer.valueOf(-32).equals(a.getUserObject())));
        });
        assertTrue(gl(() -> shown(DialogHeroBuy.class)));
        int units = gl(() -> stage.units.size);
        step(stage, 2);
        // Buying the -32 unit costs 5 gold, 300 - 5 = 295, and adds one unit at the end of
        // stage.units.
        assertEquals(295, hero.gold);
        assertEquals(units + 1, (int) gl(() -> stage.units.size));
        assertEquals(-32, gl(() -> stage.units.peek().mid));

        gl(() -> click(find(top(), a -> Integer.valueOf(ArmyType.YellowGirl.mid).equals(a.getUserObject()))));
        step(stage, 2);
        // The YellowGirl hero costs 100, 295 - 100 = 195, and fills heros1 at this player's index.
        assertEquals(195, hero.gold);
        GameBlockT second = gl(() -> stage.heros1[stage.myIndex]);
        assertEquals(ArmyType.YellowGirl.mid, second.mid);

        // The refresh button shows its price, and pressing it costs 5 gold: 195 - 5 = 190.
        gl(() -> click(find(top(), text(R.strings.refresh + " 5"))));
        step(stage, 3);
        assertEquals(190, hero.gold);

        gl(() -> {
            VGame.game.removeDialog();
            // With the shop closed, the hero icon at (70, 280) switches control, and after two
            // frames getMyHero returns the second hero.
            tap(stage, 70, 280);
        });
        step(stage, 2);
        assertSame(second, hero(stage));
    }

    @Test
    void heroInfoShowsTheHeroValues() throws Exception {
        StageGameT stage = startSingle(ArmyType.Girl.mid);
        GameBlockT hero = hero(stage);
        gl(() -> {
            // Odd values for hp and atk make the texts that the dialog shows easy to find.
            hero.hp = 123;
            hero.atk = 7;
            tap(stage, 732, 380);
        });
        assertTrue(gl(() -> shown(DialogEquipT.class)));
        assertNotNull(gl(() -> find(top(), text("123/" + hero.maxhp))));
        // Attack is expected to show as 7 over 15.
        assertNotNull(gl(() -> find(top(), text("7/15"))));
    }

    @Test
    void resultRowsGoDownOnePerPlayerBelowTheChapterLine() throws Exception {
        GameBlockT hero = hero(startSingle(ArmyType.Girl.mid));
        // Three rank entries give the dialog three rows to lay out.
        DialogTeamResultT.rank = new GameBlockT[]{hero, hero, hero};
        float[][] rows = gl(() -> {
            Group dialog = VGame.game.showDialog(DialogTeamResultT.class);
            Table table = (Table) find(dialog, a -> a instanceof Table);
            table.validate();
            // Top and bottom of the chapter's text, centred on its label, then of each row's icon.
            Actor chapter = find(dialog, text(R.strings.chapter + " 1"));
            float half = VGame.game.getFont().getLineHeight() / 2;
            // The first entry holds the top and bottom of the chapter text, estimated as its
            // label's centre plus and minus half the font's line height; the next three entries
            // hold the icon rows.
            float[][] y = {{chapter.getY(Align.center) + half, chapter.getY(Align.center) - half}, null, null, null};
            for (int row = 0; row < 3; row++) {
                // Takes every third child as a row's icon, which assumes three cells per row in
                // the table.
                Actor icon = table.getChildren().get(row * 3);
                // The icon's origin is mapped into the dialog's coordinates, so all tops and
                // bottoms compare in one space.
                Vector2 p = icon.localToAscendantCoordinates(dialog, new Vector2());
                y[row + 1] = new float[]{p.y + icon.getHeight(), p.y};
            }
            VGame.game.removeDialog();
            return y;
        });
        for (int row = 1; row < 4; row++) {
            // Each row's top may not rise above the bottom of the entry above it, with the chapter
            // text counting as entry 0.
            assertTrue(rows[row][0] <= rows[row - 1][1], "row " + row + " reaches " + rows[row][0] + " above " + rows[row - 1][1]);
        }
    }

    private static void chat(String line) throws Exception {
        // Lines closer than 500 ms are dropped.
        Thread.sleep(600);
        // The line goes into the chat field and is sent with the dialog's send button.
        gl(() -> {
            ((VTextField) find(top(), a -> a instanceof VTextField)).setText(line);
            click(find(top(), text(R.strings.send)));
        });
    }

    @Test
    void chatShowsLinesRunsCommandsAndSendsNoEmptyLine() throws Exception {
        StageGameT stage = startSingle(ArmyType.Girl.mid);
        // The tap at (732, 280) opens the chat dialog.
        gl(() -> tap(stage, 732, 280));
        assertTrue(gl(() -> shown(DialogGameChatT.class)));
        chat("hello");
        assertEquals("hello", stage.chatQueue.getLast().getContent());
        assertNotNull(gl(() -> find(stage.getRoot(), text("hello"))));
        int gold = hero(stage).gold;
        // The line gold acts as a command that adds 1000 gold.
        chat("gold");
        assertEquals(gold + 1000, hero(stage).gold);
        int lines = stage.chatQueue.size();
        // An empty line adds nothing to chatQueue.
        chat("");
        assertEquals(lines, stage.chatQueue.size());
    }

    @Test
    void settingsExitHomeAndKeepFpsAcrossRestart() throws Exception {
        StageGameT stage = startSingle(ArmyType.Girl.mid);
        // The tap at (653, 457) opens the settings dialog.
        gl(() -> tap(stage, 653, 457));
        gl(() -> {
            @SuppressWarnings("unchecked")
            VSelectBox<Integer> fps = (VSelectBox<Integer>) find(top(), a -> a instanceof VSelectBox);
            // Choosing 60 clears Config.isFpsLimit, and exiting the game must leave the home stage
            // showing with no settings dialog left.
            fps.setSelected(60);
            click(find(top(), text(R.strings.exitGame)));
        });
        assertFalse(Config.isFpsLimit);
        assertTrue(gl(() -> VGame.game.getStage() instanceof StageHome));
        assertFalse(gl(() -> shown(DialogConfigT.class)));
        try {
            // The next start reads the saved choice back.
            Config.isFpsLimit = true;
            // init reads the saved choice, so the flag set to true above must come back false.
            gl(() -> ((MainGame) VGame.game).init());
            assertFalse(Config.isFpsLimit);
        } finally {
            gl(() -> {
                // Saves 30 and sets the flag back, so later tests and runs keep the frame limit.
                VGame.game.save.putInteger("fpslimit", 30);
                VGame.game.save.flush();
            });
            Config.isFpsLimit = true;
        }
    }

    @Test
    void lostGameShowsResultWhoseButtonLeadsHomeWithNoDialogLeft() throws Exception {
        StageGameT stage = startSingle(ArmyType.Girl.mid);
        gl(() -> {
            // The chat dialog is opened before the hero dies, so the test also shows that the
            // result screen leaves no dialog behind.
            tap(stage, 732, 280);
            stage.getMyHero().doDead();
        });
        assertTrue(gl(() -> shown(DialogGameChatT.class)));
        // After 90 frames the game must have stopped and shown a loss.
        step(stage, 90);
        assertFalse(stage.running);
        await(() -> shown(DialogTeamResultT.class), 5000);
        assertFalse(DialogTeamResultT.win);
        gl(() -> click(find(top(), text(R.strings.back))));
        assertTrue(gl(() -> VGame.game.getStage() instanceof StageHome));
        // No VDialog of any kind may remain after Back, including the chat dialog opened before.
        assertFalse(gl(() -> shown(VDialog.class)));
        // A new game must start and run afterwards.
        assertTrue(startSingle(ArmyType.Girl.mid).running);
    }
}
