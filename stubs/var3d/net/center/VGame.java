/*
 * Stand-in for the var3d UI framework (var3d.net.center), which no registry serves. Written from
 * this project's call sites: it hands on to libGDX for stages, dialogs and widgets (scene2d), the
 * AssetManager for models, textures, sounds and music, Preferences for save, and one shared font.
 */
package var3d.net.center;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.List;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.Touchpad;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ScreenUtils;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import java.util.HashMap;
import java.util.Map;

import var3d.net.center.freefont.FreeBitmapFont;

public abstract class VGame implements ApplicationListener {
    public static VGame game;
    /**
     * Design size of every stage.
     */
    public int WIDTH = 800;
    public int HEIGHT = 480;
    public Camera camera;
    public Preferences save;

    private AssetManager assets;
    private FreeBitmapFont font;
    private Texture white;
    private Stage topStage;
    private VStage stage;
    private final Map<Class<?>, VStage> stages = new HashMap<>();
    private final Map<Class<?>, VDialog> dialogs = new HashMap<>();
    private final Array<Group> containers = new Array<>();
    private final Color background = new Color(Color.BLACK);
    private final InputMultiplexer input = new InputMultiplexer();
    private Music music;

    /**
     * Runs at the end of create, once the framework is ready.
     */
    public abstract void init();

    @Override
    public void create() {
        save = Gdx.app.getPreferences(getClass().getName());
        assets = new AssetManager();
        font = new FreeBitmapFont();
        Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        pixmap.setColor(Color.WHITE);
        pixmap.fill();
        white = new Texture(pixmap);
        pixmap.dispose();
        topStage = new Stage(new StretchViewport(WIDTH, HEIGHT));
        input.addProcessor(topStage);
        Gdx.input.setInputProcessor(input);
        init();
    }

    @Override
    public void render() {
        ScreenUtils.clear(background, true);
        float delta = Gdx.graphics.getDeltaTime();
        if (stage != null) {
            stage.act(delta);
            stage.draw();
        }
        topStage.act(delta);
        topStage.draw();
    }

    @Override
    public void resize(int width, int height) {
        for (VStage s : stages.values()) {
            s.getViewport().update(width, height, true);
        }
        topStage.getViewport().update(width, height, true);
    }

    @Override
    public void pause() {
        if (stage != null) {
            stage.pause();
        }
    }

    @Override
    public void resume() {
        if (stage != null) {
            stage.resume();
        }
    }

    @Override
    public void dispose() {
        stopMusic();
        for (VStage s : stages.values()) {
            s.dispose();
        }
        topStage.dispose();
        assets.dispose();
        font.dispose();
        white.dispose();
    }

    /*Stages*/

    public VStage getStage() {
        return stage;
    }

    /**
     * The kept instance, or null when the stage has not been visited yet.
     */
    @SuppressWarnings("unchecked")
    public <T extends VStage> T getStage(Class<T> type) {
        return (T) stages.get(type);
    }

    /**
     * The first visit builds the stage and runs init, later visits run reStart; show runs every
     * time. Dialogs still shown close first. Stages are kept, never disposed, until the game ends.
     */
    public void setStage(Class<? extends VStage> type) {
        VStage next = stages.get(type);
        boolean first = next == null;
        if (first) {
            next = newInstance(type);
            next.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
            stages.put(type, next);
        }
        stage = next;
        input.clear();
        input.addProcessor(topStage);
        input.addProcessor(next);
        // A dialog belongs to the stage it was opened on: those still shown close with it.
        for (VDialog dialog : dialogs.values()) {
            removeDialog(dialog);
        }
        if (first) {
            next.init();
        } else {
            next.reStart();
        }
        next.show();
    }

    /**
     * The layer the dialogs and messages are shown on.
     */
    public Stage getTopStage() {
        return topStage;
    }

    Group getContainer() {
        if (containers.size > 0) {
            return containers.peek();
        }
        return stage != null ? stage.getRoot() : topStage.getRoot();
    }

    /*Dialogs*/

    /**
     * The first showing builds the dialog and runs init, later ones run reStart; show runs every
     * time. Widgets shown meanwhile go into the dialog.
     */
    @SuppressWarnings("unchecked")
    public <T extends VDialog> T showDialog(Class<T> type) {
        T dialog = (T) dialogs.get(type);
        boolean first = dialog == null;
        if (first) {
            dialog = newInstance(type);
            dialogs.put(type, dialog);
        }
        removeDialog(dialog);
        containers.add(dialog);
        try {
            if (first) {
                dialog.init();
            } else {
                dialog.reStart();
            }
            Image dim = getImage(topStage.getWidth(), topStage.getHeight(), new Color(0, 0, 0, dialog.endAlpha)).getActor();
            dim.setUserObject(dialog);
            dim.addListener(VDialog.blockTouches);
            topStage.addActor(dim);
            topStage.addActor(dialog);
            int align = dialog.alignment;
            float x = Align.isLeft(align) ? 0 : Align.isRight(align) ? topStage.getWidth() : topStage.getWidth() / 2;
            float y = Align.isBottom(align) ? 0 : Align.isTop(align) ? topStage.getHeight() : topStage.getHeight() / 2;
            dialog.setPosition(x, y, align);
            dialog.show();
        } finally {
            containers.pop();
        }
        return dialog;
    }

    /**
     * The kept dialog of that class, or null; nothing is shown or changed.
     */
    @SuppressWarnings("unchecked")
    public <T extends VDialog> T getDialog(Class<T> type) {
        return (T) dialogs.get(type);
    }

    /**
     * Closes the topmost dialog.
     */
    public void removeDialog() {
        Array<Actor> actors = topStage.getActors();
        for (int i = actors.size - 1; i >= 0; i--) {
            if (actors.get(i) instanceof VDialog) {
                removeDialog((VDialog) actors.get(i));
                return;
            }
        }
    }

    private void removeDialog(VDialog dialog) {
        Array<Actor> actors = topStage.getActors();
        for (int i = actors.size - 1; i >= 0; i--) {
            if (actors.get(i).getUserObject() == dialog) {
                actors.get(i).remove();
            }
        }
        dialog.remove();
    }

    /**
     * A short message at the top of the screen that fades out.
     */
    public void showMessege(String text) {
        Label label = getLabel(text).touchOff().getActor();
        label.setPosition(topStage.getWidth() / 2, topStage.getHeight() - 40, Align.top);
        label.addAction(Actions.sequence(Actions.delay(2f), Actions.fadeOut(0.5f), Actions.removeActor()));
        topStage.addActor(label);
    }

    /*Widgets*/

    public UIBuilder<Image> getImage(String path) {
        return new UIBuilder<>(this, new Image(getDrawable(path)));
    }

    public UIBuilder<Image> getImage(String path, float width, float height) {
        Image image = new Image(getDrawable(path));
        image.setSize(width, height);
        return new UIBuilder<>(this, image);
    }

    /**
     * A plain rectangle of one colour.
     */
    public UIBuilder<Image> getImage(float width, float height, Color color) {
        Image image = new Image(new TextureRegionDrawable(new TextureRegion(white)));
        image.setSize(width, height);
        image.setColor(color);
        return new UIBuilder<>(this, image);
    }

    public UIBuilder<VLabel> getLabel(String text) {
        return new UIBuilder<>(this, new VLabel(text, new Label.LabelStyle(font, Color.WHITE)));
    }

    public UIBuilder<Button> getButton(String up) {
        return new UIBuilder<>(this, new Button(new Button.ButtonStyle(getDrawable(up), null, null)));
    }

    public UIBuilder<TextButton> getTextButton(String text, String up) {
        TextButton.TextButtonStyle style = new TextButton.TextButtonStyle(getDrawable(up), null, null, font);
        return new UIBuilder<>(this, new TextButton(text, style));
    }

    public UIBuilder<VTextField> getTextField(String text) {
        TextField.TextFieldStyle style = new TextField.TextFieldStyle(font, Color.WHITE,
                tint(Color.WHITE), tint(Color.ROYAL), tint(Color.DARK_GRAY));
        return new UIBuilder<>(this, new VTextField(text, style));
    }

    public UIBuilder<VSelectBox> getSelectBox(String background) {
        ScrollPane.ScrollPaneStyle scroll = new ScrollPane.ScrollPaneStyle();
        scroll.background = tint(Color.DARK_GRAY);
        List.ListStyle list = new List.ListStyle(font, Color.YELLOW, Color.WHITE, tint(Color.ROYAL));
        SelectBox.SelectBoxStyle style = new SelectBox.SelectBoxStyle(font, Color.WHITE, getDrawable(background), scroll, list);
        return new UIBuilder<>(this, new VSelectBox<>(style));
    }

    public UIBuilder<Touchpad> getTouchpad(float deadzone, String background, String knob) {
        Touchpad.TouchpadStyle style = new Touchpad.TouchpadStyle(getDrawable(background), getDrawable(knob));
        return new UIBuilder<>(this, new Touchpad(deadzone, style));
    }

    private Drawable tint(Color color) {
        return new TextureRegionDrawable(new TextureRegion(white)).tint(color);
    }

    public FreeBitmapFont getFont() {
        return font;
    }

    public void setBackgroundColor(Color color) {
        background.set(color);
    }

    /*Assets*/

    private <T> T get(String path, Class<T> type) {
        if (!assets.isLoaded(path, type)) {
            assets.load(path, type);
            assets.finishLoadingAsset(path);
        }
        return assets.get(path, type);
    }

    public TextureRegionDrawable getDrawable(String path) {
        return new TextureRegionDrawable(getTextureRegion(path));
    }

    public TextureRegion getTextureRegion(String path) {
        Texture texture = get(path, Texture.class);
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        return new TextureRegion(texture);
    }

    /**
     * For textures on 3D boxes: the texture repeats past its edges.
     */
    public TextureRegion getTextureRegion2(String path) {
        TextureRegion region = getTextureRegion(path);
        region.getTexture().setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
        return region;
    }

    /**
     * Loads the model now if it is not loaded yet.
     */
    public Model getModel(String path) {
        return get(path, Model.class);
    }

    /**
     * Queues every model and waits until all are loaded.
     */
    public void loadToModelAllFinishLoding(String... paths) {
        for (String path : paths) {
            if (!assets.isLoaded(path, Model.class)) {
                assets.load(path, Model.class);
            }
        }
        assets.finishLoading();
    }

    /**
     * Loads the sound now if it is not loaded yet.
     */
    public Sound getSound(String path) {
        return get(path, Sound.class);
    }

    /*Sound*/

    public boolean isSound() {
        return save.getBoolean("sound", true);
    }

    public void setIsSound(boolean sound) {
        save.putBoolean("sound", sound);
        save.flush();
    }

    public boolean isMusic() {
        return save.getBoolean("music", true);
    }

    public void setIsMusic(boolean isMusic) {
        save.putBoolean("music", isMusic);
        save.flush();
    }

    /**
     * Loops the music while music is on.
     */
    public void playMusic(String path) {
        stopMusic();
        if (!isMusic()) {
            return;
        }
        music = Gdx.audio.newMusic(Gdx.files.internal(path));
        music.setLooping(true);
        music.play();
    }

    public void stopMusic() {
        if (music != null) {
            music.stop();
            music.dispose();
            music = null;
        }
    }

    public void playSound(String path, Vector3 position) {
        playSound(path, position, false);
    }

    /**
     * A sound at a world position grows quieter with its distance from the camera, unless it is
     * the local player's own (near).
     */
    public void playSound(String path, Vector3 position, boolean near) {
        if (!isSound()) {
            return;
        }
        float volume = 1f;
        if (!near && camera != null) {
            volume = MathUtils.clamp(1f - camera.position.dst(position) / 120f, 0f, 1f);
        }
        if (volume > 0f) {
            getSound(path).play(volume);
        }
    }

    public void playSoundMp3(String path, float volume) {
        if (isSound()) {
            getSound(path).play(volume);
        }
    }

    private <T> T newInstance(Class<T> type) {
        try {
            return type.getConstructor(VGame.class).newInstance(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot build " + type.getName(), e);
        }
    }
}
