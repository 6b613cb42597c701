/*
 * Wraps a libGDX ModelInstance as a scene object that keeps its own position and integer yaw,
 * pitch and roll, and rewrites its transform through FixedMath when they change. Each of the four
 * constructors ends in create, which places the object and builds an AnimationController only when
 * asked to animate. Each frame, render draws the instance, advances its animation and, while
 * alive, draws the shadow at the current position. Culling tests a sphere of radius around
 * position, and the scale methods multiply that radius as they rescale the nodes. Static helpers
 * remove or disable nodes by id and print node and animation trees.
 */
package com.zalvovan.viewt.models;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.Renderable;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.model.Animation;
import com.badlogic.gdx.graphics.g3d.model.Node;
import com.badlogic.gdx.graphics.g3d.model.NodePart;
import com.badlogic.gdx.graphics.g3d.utils.AnimationController;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.zalvovan.viewt.fixedmath.FixedMath;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import var3d.net.center.VGame;
import var3d.net.center.freefont.FreeBitmapFont;

/**
 * @description 物品原型
 */
@SuppressWarnings({"UnusedDeclaration"})
public class GameObjectT extends ModelInstance implements Pool.Poolable {
    // Static scratch vectors shared by every instance and subclass; their values only hold within
    // a single call.
    protected static final Vector3 tmpV = new Vector3();
    protected static final Vector3 tmpDir = new Vector3();
    // Kept in step with the transform's translation only through setPosition; assigning its
    // components directly does not move the model.
    public final Vector3 position = new Vector3();

    // Bounding radius used by isVisible; the scale methods multiply it.
    public float radius = 1f;
    public float scale = 1.0f;
    public int i;
    public int j;
    public int mid;
    public AnimationController animationController;
    public boolean animating = false;
    public float shadowRadius = 1f;
    public Shadow shadow;
    public boolean drawing;
    public int drawcall;
    public boolean alive = true;
    public Vector3 screenPos = new Vector3();
    public int yaw, pitch, roll;
    public float orgY;

    public GameObjectT(Model model, float x, float y, float z) {
        super(model);
        create(x, y, z, false);
    }

    public GameObjectT(Model model, float x, float y, float z, boolean isAnim) {
        super(model);
        create(x, y, z, isAnim);
    }

    // attNodes limits the copy to the model nodes with these ids.
    public GameObjectT(Model model, float x, float y, float z, boolean isAnim, String... attNodes) {
        super(model, attNodes);
        create(x, y, z, isAnim);
    }

    public GameObjectT(Model model, String s, float x, float y, float z) {
        super(model, s);
        create(x, y, z, false);
    }

    // animationController stays null unless isAnim is true, and doAnimate checks animating before
    // touching it.
    protected void create(float x, float y, float z, boolean isAnim) {
        setPosition(x, y, z);
        this.animating = isAnim;
        if (animating) {
            animationController = new AnimationController(this);
        }
    }

    public void setColor(Color color) {
        // Does nothing when there are no materials; otherwise every attribute of the first
        // material, including any texture, is replaced by a flat diffuse colour.
        if (materials.size > 0) {
            Material material = materials.get(0);
            material.clear();
            ColorAttribute diffuse = ColorAttribute.createDiffuse(color);
            material.set(diffuse);
        }
    }

    public void setNodeVisble(String id, boolean visble) {
        // Only top-level nodes are searched (recursive is false); an unknown id gives null, and
        // the loop then throws NullPointerException.
        Node node = getNode(id, false);
        for (int index = 0; index < node.parts.size; index++) {
            NodePart part = node.parts.get(index);
            part.enabled = visble;
        }
    }

    //参数依次为x position,y position,z position,角度
    public void setPositionAndYaw(float x, float y, float z, int newYaw) {
        setPosition(x, y, z);
        setYaw(newYaw);
    }

    public void setPosition(Vector3 p) {
        setPosition(p.x, p.y, p.z);
    }

    public void setPosition(float x, float y, float z) {
        position.set(x, y, z);
        // setTranslation changes only the translation part of the matrix, so the rotation already
        // in the transform stays.
        transform.setTranslation(position);
    }

    public void setYaw(int angle) {
        // The angle is cached in yaw before FixedMath writes the rotation into transform; setRoll
        // and setPitch follow the same pattern.
        this.yaw = angle;
        FixedMath.setYaw(transform, angle);
    }

    public void setRoll(int roll) {
        this.roll = roll;
        FixedMath.setRoll(transform, roll);
    }

    public void setPitch(int pitch) {
        this.pitch = pitch;
        FixedMath.setPitch(transform, pitch);
    }

    // Overwrites screenPos with the screen coordinates of position, using the stage size as the
    // viewport.
    public void projectx(Camera camera) {
        screenPos.set(position);
        float width = VGame.game.getStage().getWidth();
        float height = VGame.game.getStage().getHeight();
        // The viewport starts at 0,0; after the call screenPos.x and y are in stage units and z
        // holds the depth.
        camera.project(screenPos, 0, 0, width, height);
    }

    public void render(ModelBatch modelBatch, Environment env, float delta) {
        // The instance is drawn before its animation advances; the shadow is moved and drawn only
        // while alive, and with no environment.
        modelBatch.render(this, env);
        doAnimate(delta);
        if (alive) {
            if (shadow != null) {
                shadow.update(position);
                modelBatch.render(shadow.modelInstance,(Environment) null);
            }
        }
    }

    public void draw(ShapeRenderer shape) {
    }

    public void drawText(Batch batch, FreeBitmapFont f) {
    }

    @Override
    public void reset() {

    }

    @Override
    public void getRenderables(Array<Renderable> renderables, Pool<Renderable> pool) {
        for (Node node : nodes)
            getRenderables(node, renderables, pool);
    }

    @Override
    protected void getRenderables(Node node, Array<Renderable> renderables, Pool<Renderable> pool) {
        // Parts switched off by setNodeVisble or disableNode are skipped, and children are walked
        // recursively so nested parts are collected too.
        if (node.parts.size > 0) {
            for (NodePart part : node.parts) {
                if (part.enabled)
                    renderables.add(getRenderable(pool.obtain(), node, part));
            }
        }

        for (Node child : node.getChildren()) {
            getRenderables(child, renderables, pool);
        }
    }

    //animating传值影响到animetionController
    public void doAnimate(float delta) {
        // animating is public; if it is set true on an object created without isAnim,
        // animationController is null here.
        if (animating) {
            animationController.update(delta);
        }
    }

    public void onCreateFinish() {
    }

    public void onModelFinish() {

    }

    public boolean isVisible(Camera camera) {
        // Passes when the sphere of radius around position touches the camera frustum.
        return camera.frustum.sphereInFrustum(position, radius);
    }

    //整体缩放
    public void scale(float s) {
        // Node scale is overwritten, not multiplied, but radius is multiplied on every call: from
        // radius 1, scale(2) gives 2 and a second scale(2) gives 4; scale(0.4) uses the factor 0.7
        // instead, giving 0.7.
        for (Node node : nodes) {
            node.scale.set(s, s, s);
        }
        calculateTransforms();
        this.scale = s;
        float factor = s < 0.5 ? 0.7f : s;
        radius *= factor;
    }

    //根据不同轴缩放
    public void scale(float sx, float sy, float sz) {
        // Only sx is stored in scale and used for the radius factor; sy and sz do not affect it.
        for (Node node : nodes) {
            node.scale.set(sx, sy, sz);
        }
        calculateTransforms();
        this.scale = sx;
        float factor = sx < 0.5 ? 0.7f : sx;
        radius *= factor;
    }

    public void getChild(Node node, List<String> list) {
        // Collects the ids of every descendant depth-first, each parent before its children; the
        // node itself is not added, and bone counts are printed along the way.
        if (node.hasChildren()) {
            for (Node child : node.getChildren()) {
                for (int index = 0; index < child.parts.size; index++) {
                    NodePart part = child.parts.get(index);
                    if (part.bones != null) {
                        System.out.println(child.id + "bones = " + part.bones.length);
                    }
                }
                list.add(child.id);
                getChild(child, list);
            }
        }
    }

    public static void removeNode(Node node, String id) {
        // Removes every child with the given id at any depth below node; node itself is never
        // tested.
        for (Iterator<Node> it = node.getChildren().iterator(); it.hasNext(); ) {
            Node child = it.next();
            if (child.id.equals(id)) {
                it.remove();
            }
            removeNode(child, id);
        }
    }

    //禁用该模块
    public static void disableNode(Node node, String id) {
        // Unlike removeNode, matching nodes stay in the tree with all their parts disabled, and
        // getRenderables then skips them.
        for (Node child : node.getChildren()) {
            if (child.id.equals(id)) {
                for (NodePart part : child.parts) {
                    part.enabled = false;
                }
            }
            disableNode(child, id);
        }
    }

    public float getX() {
        // Reads the translation from the transform, so it reflects the matrix rather than the
        // position field.
        return transform.val[Matrix4.M03];
    }

    public float getY() {
        return transform.val[Matrix4.M13];
    }

    public float getZ() {
        return transform.val[Matrix4.M23];
    }

    public void printDetail() {
        printAnimations();
        printNodes();
    }

    public void printAnimations() {
        if (animations.size > 0) {
            System.out.println(getClass().getSimpleName() + " animations size start ============ " + animations.size);
            // 遍历此模型的动画并打印它们
            for (Animation a : this.animations) {
                System.out.print(a.id + ",");
            }
            System.out.println();
            System.out.println(getClass().getSimpleName() + " animations size end ============== ");
        }
    }

    public void printNodes() {
        System.out.println(getClass());
        // 遍历此模型的节点并打印它们
        List<String> list = new ArrayList<String>();
        // Top-level ids are printed with their part counts; list gathers only descendant ids, for
        // the summary at the end.
        for (Node n : this.nodes) {
            System.out.println("父节点id= " + n.id + " \n parts.size = " + n.parts.size);
            for (int index = 0; index < n.parts.size; index++) {
                NodePart part = n.parts.get(index);
                if (part.bones != null) {
                    System.out.println(n.id + " bones = " + part.bones.length);
                }
            }
            getChild(n, list);
        }
        System.out.println(getClass().getSimpleName() + " nodes size start ============ " + list.size());
        for (String s : list) {
            System.out.print(s + ",");
        }
        System.out.println();
        System.out.println(getClass().getSimpleName() + " nodes size end ============ ");
        System.out.println();
    }


    //角度控制在0-120
    public static int norDegrees(int d) {
        // Wraps once by 120, then sets anything still outside 0 to 120 to 0: -30 gives 90, 150
        // gives 30, 300 gives 180 and then 0, and -200 gives -80 and then 0.
        if (d < 0) {
            d = 120 + d;
        }
        if (d > 120) {
            d = d - 120;
        }
        if (d < 0 || d > 120) {
            d = 0;
        }
        return d;
    }

    public void freex(){

    }
}
