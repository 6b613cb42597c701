package com.zalvovan;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.zalvovan.common.util.SocketUtil;

import java.lang.reflect.Field;
import java.net.Socket;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * Runs the game once per test JVM in a window (Xvfb in CI) and lets tests act on its render
 * thread, as a user's clicks do.
 */
public final class GameHarness {
    private static MainGame game;

    private GameHarness() {
    }

    public static synchronized MainGame start() throws Exception {
        if (game == null) {
            CountDownLatch ready = new CountDownLatch(1);
            MainGame g = new MainGame() {
                @Override
                public void init() {
                    super.init();
                    ready.countDown();
                }
            };
            Thread thread = new Thread(() -> {
                Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
                config.setWindowedMode(960, 576);
                config.disableAudio(true);
                new Lwjgl3Application(g, config);
            }, "gdx");
            thread.setDaemon(true);
            thread.start();
            if (!ready.await(60, TimeUnit.SECONDS)) {
                throw new IllegalStateException("the game did not start");
            }
            game = g;
            // Every test run starts as a first game.
            gl(() -> {
                g.save.putInteger("guidec", 0);
                g.save.flush();
            });
        }
        return game;
    }

    /**
     * Runs the call on the render thread and waits for its result.
     */
    public static <T> T gl(Callable<T> call) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        Gdx.app.postRunnable(() -> {
            try {
                result.complete(call.call());
            } catch (Throwable e) {
                result.completeExceptionally(e);
            }
        });
        return result.get(60, TimeUnit.SECONDS);
    }

    public static void gl(Runnable run) throws Exception {
        gl(() -> {
            run.run();
            return null;
        });
    }

    /**
     * Waits until the condition, checked on the render thread, holds.
     */
    public static void await(BooleanSupplier condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!gl(condition::getAsBoolean)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    public static Actor find(Group root, Predicate<Actor> match) {
        for (Actor a : root.getChildren()) {
            if (match.test(a)) {
                return a;
            }
            if (a instanceof Group) {
                Actor found = find((Group) a, match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static Predicate<Actor> text(String text) {
        return a -> a instanceof TextButton && ((TextButton) a).getText().toString().equals(text)
                || a instanceof Label && ((Label) a).getText().toString().equals(text);
    }

    /**
     * A press and release at a point of the stage, delivered as the window's mouse delivers
     * them: through the game's input, dialogs first.
     */
    public static void tap(Stage stage, float x, float y) {
        Vector2 p = stage.stageToScreenCoordinates(new Vector2(x, y));
        InputProcessor input = Gdx.input.getInputProcessor();
        input.touchDown((int) p.x, (int) p.y, 0, 0);
        input.touchUp((int) p.x, (int) p.y, 0, 0);
    }

    /**
     * A press and release at the actor's centre, through the game's input as a mouse click.
     */
    public static void click(Actor actor) {
        Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        tap(actor.getStage(), p.x, p.y);
    }

    /**
     * Closes the game's connection, as a closed program does; its next send connects again.
     */
    public static void dropConnection() throws Exception {
        Field f = SocketUtil.class.getDeclaredField("socket");
        f.setAccessible(true);
        SocketUtil util = SocketUtil.get();
        for (int i = 0; i < 250; i++) {
            Socket s;
            synchronized (util) {
                s = (Socket) f.get(util);
            }
            if (s == null) {
                return;
            }
            s.close();
            Thread.sleep(20);
        }
        throw new AssertionError("still connected");
    }
}
