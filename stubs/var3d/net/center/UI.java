/*
 * Stand-in for the var3d UI framework (var3d.net.center), which no registry serves. Written from
 * this project's call sites on libGDX scene2d.
 */
package var3d.net.center;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;

/**
 * A widget or its builder: both hand out the actor and take listeners for it.
 */
public interface UI {
    Actor getActor();

    boolean addListener(EventListener listener);
}
