/*
 * Stand-in for the var3d UI framework (var3d.net.center), written from this project's call sites
 * on libGDX scene2d.
 */
package var3d.net.center;

import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;

public class VSelectBox<T> extends SelectBox<T> {

    public VSelectBox(SelectBoxStyle style) {
        super(style);
    }
}
