/*
 * Stand-in for the var3d UI framework (var3d.net.center), written from this project's call sites
 * on libGDX scene2d: the fluent builder that VGame's getXxx methods hand out.
 */
package var3d.net.center;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class UIBuilder<T extends Actor> implements UI {
    private final VGame game;
    private final T actor;

    public UIBuilder(VGame game, T actor) {
        this.game = game;
        this.actor = actor;
    }

    public UIBuilder<T> setPosition(float x, float y) {
        actor.setPosition(x, y);
        return this;
    }

    public UIBuilder<T> setPosition(float x, float y, int align) {
        actor.setPosition(x, y, align);
        return this;
    }

    public UIBuilder<T> setSize(float width, float height) {
        actor.setSize(width, height);
        return this;
    }

    /**
     * Darkens the actor while it is pressed.
     */
    public UIBuilder<T> addClicAction() {
        actor.addListener(new InputListener() {
            private final Color before = new Color();

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                before.set(actor.getColor());
                actor.getColor().mul(0.7f, 0.7f, 0.7f, 1f);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                actor.setColor(before);
            }
        });
        return this;
    }

    public UIBuilder<T> touchOff() {
        actor.setTouchable(Touchable.disabled);
        return this;
    }

    public UIBuilder<T> setAlpha(float alpha) {
        actor.getColor().a = alpha;
        return this;
    }

    public UIBuilder<T> setColor(Color color) {
        actor.setColor(color);
        return this;
    }

    public UIBuilder<T> setFontScale(float scale) {
        Label label = (Label) actor;
        label.setFontScale(scale);
        label.pack();
        return this;
    }

    public UIBuilder<T> setAlignment(int align) {
        ((Label) actor).setAlignment(align);
        return this;
    }

    /**
     * Adds the actor to the dialog being built, or else to the current stage.
     */
    public T show() {
        game.getContainer().addActor(actor);
        return actor;
    }

    @Override
    public T getActor() {
        return actor;
    }

    @Override
    public boolean addListener(EventListener listener) {
        return actor.addListener(listener);
    }
}
