/*
 * Stand-in for the var3d UI framework (var3d.net.center), written from this project's call sites
 * on libGDX scene2d: a dialog is a group shown on VGame's top stage over a dimming layer.
 */
package var3d.net.center;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;

public abstract class VDialog extends Group {
    public VGame game;
    int alignment = Align.center;
    float endAlpha = 0.6f;
    private Image background;

    /**
     * Touches on a dialog or its dimming layer never reach the stage below.
     */
    static final InputListener blockTouches = new InputListener() {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            return true;
        }
    };

    public VDialog(VGame game) {
        this.game = game;
        addListener(blockTouches);
    }

    public abstract void init();

    public abstract void show();

    public abstract void pause();

    public abstract void resume();

    public abstract void start();

    public abstract void reStart();

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    /**
     * Alpha of the layer that dims the screen behind the dialog.
     */
    public void setEndAlpha(float endAlpha) {
        this.endAlpha = endAlpha;
    }

    public void setBackground(float width, float height, Color color) {
        setBackground(game.getImage(width, height, color).getActor());
    }

    public void setBackground(String image, float width, float height, int radius) {
        setBackground(game.getImage(image, width, height).getActor());
    }

    private void setBackground(Image image) {
        if (background != null) {
            background.remove();
        }
        background = image;
        setSize(image.getWidth(), image.getHeight());
        addActorAt(0, image);
    }

    public float getLeft() {
        return 0;
    }
}
