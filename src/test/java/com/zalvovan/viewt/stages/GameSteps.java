package com.zalvovan.viewt.stages;

import static com.zalvovan.GameHarness.await;
import static com.zalvovan.GameHarness.click;
import static com.zalvovan.GameHarness.find;
import static com.zalvovan.GameHarness.gl;
import static com.zalvovan.GameHarness.text;

import com.zalvovan.GameHarness;
import com.zalvovan.R;
import com.zalvovan.StageHome;
import com.zalvovan.viewt.models.GameBlockT;
import com.zalvovan.viewt.stages.astar.AStar;
import com.zalvovan.viewt.stages.dialog.DialogTipsT;
import com.zalvovan.viewt.utils.AoiCheckT;

import java.util.Arrays;

import var3d.net.center.VGame;

/**
 * Starts a single-player game as a user does, from the home screen, and then runs its frames one
 * by one instead of the ticker, so tests see every frame.
 */
public final class GameSteps {
    /**
     * Whether the last start showed the tips, which startSingle then closes.
     */
    public static boolean tipsShown;

    private GameSteps() {
    }

    public static StageGameT startSingle(int heroId) throws Exception {
        GameHarness.start();
        gl(() -> {
            VGame game = VGame.game;
            game.getTopStage().clear();
            game.setStage(StageHome.class);
            click(find(game.getStage().getRoot(), text(R.strings.start)));
            click(find(game.getStage().getRoot(), a -> Integer.valueOf(heroId).equals(a.getUserObject())));
            click(find(game.getStage().getRoot(), text(R.strings.singleMode)));
        });
        StageGameT stage = gl(() -> VGame.game.getStage(StageGameT.class));
        await(() -> stage.running, 30000);
        gl(() -> {
            stage.future.cancel(false);
            tipsShown = GameHarness.find(VGame.game.getTopStage().getRoot(), a -> a instanceof DialogTipsT) != null;
            VGame.game.getTopStage().clear();
        });
        return stage;
    }

    /**
     * Runs frames as the ticker does: the player's action of each frame, then the next one is
     * collected.
     */
    public static void step(StageGameT stage, int frames) throws Exception {
        gl(() -> {
            for (int i = 0; i < frames; i++) {
                stage.runnable.run();
            }
        });
    }

    /**
     * Leaves only the hero and the magic stone on an empty map and holds off the enemy waves, so
     * a test places what it needs. Returns the hero.
     */
    public static GameBlockT clearBoard(StageGameT stage) throws Exception {
        return gl(() -> {
            for (int[] row : stage.maps) {
                Arrays.fill(row, 0);
            }
            AoiCheckT.reset(stage.maps);
            AStar.path_map.clear();
            stage.bullets.clear();
            stage.units.clear();
            stage.chaperFrameId = -1000000;
            for (GameBlockT u : new GameBlockT[]{stage.getMyHero(), stage.center}) {
                stage.units.add(u);
                AoiCheckT.getArea(u.i, u.j).add(u);
            }
            return stage.getMyHero();
        });
    }
}
