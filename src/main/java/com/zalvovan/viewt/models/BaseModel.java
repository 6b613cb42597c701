/*
 * Builds one libGDX Model, once, holding the shared meshes for the scene: textured 4-unit boxes
 * for ground, walls and water, a flat shadow quad, a small untextured box and a textured sphere.
 * Each node and its part share one id, so other code can pick a piece by that name. After
 * building, init prunes every material down to its diffuse texture or colour. get builds the model
 * on first use.
 */
package com.zalvovan.viewt.models;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.Attribute;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.utils.MeshPartBuilder;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;
import com.badlogic.gdx.graphics.g3d.utils.shapebuilders.BoxShapeBuilder;
import com.badlogic.gdx.graphics.g3d.utils.shapebuilders.SphereShapeBuilder;
import com.badlogic.gdx.utils.Array;
import com.zalvovan.R;

import var3d.net.center.VGame;

public class BaseModel {

    /**
     * Shared by every caller; stays null until init or get runs.
     */
    private static Model model;

    public static void init() {
        // Repeat calls return at once, so the textures are looked up and the meshes built only
        // once.
        if (model != null) {
            return;
        }
        ModelBuilder bb = new ModelBuilder();
        bb.begin();
        //地表
        TextureRegion tileRegion = VGame.game.getTextureRegion2(R.packs.tile);
        bb.node().id = "plane_box";
        // The other textured boxes use the same primitive and attributes, each 4 units on a side.
        MeshPartBuilder part = bb.part("plane_box", GL20.GL_TRIANGLES, VertexAttributes.Usage.Position | VertexAttributes.Usage.Normal | VertexAttributes.Usage.TextureCoordinates, new Material(TextureAttribute.createDiffuse(tileRegion)));
        BoxShapeBuilder.build(part, 4, 4, 4);

        //墙体 方块内
        TextureRegion wallBoxRegion = VGame.game.getTextureRegion2(R.packs.wallbox);
        bb.node().id = "wall_box";
        MeshPartBuilder part1 = bb.part("wall_box", GL20.GL_TRIANGLES, VertexAttributes.Usage.Position | VertexAttributes.Usage.Normal | VertexAttributes.Usage.TextureCoordinates, new Material(TextureAttribute.createDiffuse(wallBoxRegion)));
        BoxShapeBuilder.build(part1, 4, 4, 4);

        //墙体 方块外面
        TextureRegion wallOutRegion = VGame.game.getTextureRegion2(R.packs.wallout);
        bb.node().id = "wall_out";
        MeshPartBuilder part2 = bb.part("wall_out", GL20.GL_TRIANGLES, VertexAttributes.Usage.Position | VertexAttributes.Usage.Normal | VertexAttributes.Usage.TextureCoordinates, new Material(TextureAttribute.createDiffuse(wallOutRegion)));
        BoxShapeBuilder.build(part2, 4, 4, 4);

        //阴影
        bb.node().id = "shadow";
        // Unlike the other textured parts, this region comes from getTextureRegion rather than
        // getTextureRegion2.
        TextureRegion shadowRegion = VGame.game.getTextureRegion(R.packs.shadow);
        // The vertex format has no normal attribute, so the normal passed to rect below is not
        // stored.
        MeshPartBuilder shadow = bb.part("shadow", GL20.GL_TRIANGLES, VertexAttributes.Usage.Position | VertexAttributes.Usage.TextureCoordinates, new Material(TextureAttribute.createDiffuse(shadowRegion)));
        // The corners (-1,0,-1), (-1,0,1), (1,0,1) and (1,0,-1) give a 2 by 2 square lying in the
        // y = 0 plane, centred on the origin.
        shadow.rect(-1f, 0, -1f, -1f, 0, 1f, 1f, 0, 1f, 1f, 0, -1f, 0, 1f, 0f);

        //底部泳池
        TextureRegion waterRegion = VGame.game.getTextureRegion2(R.packs.water);
        bb.node().id = "water_box";
        MeshPartBuilder part3 = bb.part("water_box", GL20.GL_TRIANGLES, VertexAttributes.Usage.Position | VertexAttributes.Usage.Normal | VertexAttributes.Usage.TextureCoordinates, new Material(TextureAttribute.createDiffuse(waterRegion)));
        BoxShapeBuilder.build(part3, 4, 4, 4);

        //提示用的球
        bb.node().id = "sphere";
        // Despite the id, this part is a 1 by 1 by 1 box with positions only and an empty
        // material.
        MeshPartBuilder sphere = bb.part("sphere", GL20.GL_TRIANGLES, VertexAttributes.Usage.Position, new Material());
        BoxShapeBuilder.build(sphere, 1, 1, 1);

        //提示用的火球
        TextureRegion fireballRegion = VGame.game.getTextureRegion2(R.packs.fireball);
        bb.node().id = "fireball";
        MeshPartBuilder fireball = bb.part("fireball", GL20.GL_TRIANGLES, VertexAttributes.Usage.Position | VertexAttributes.Usage.TextureCoordinates, new Material(TextureAttribute.createDiffuse(fireballRegion)));
        // A sphere 4 units across, split into 24 by 24 segments, with texture coordinates but no
        // normals.
        SphereShapeBuilder.build(fireball, 4, 4, 4, 24, 24);

        {
            model = bb.end();
            //会被clear
            Array<Attribute> attrs = new Array<Attribute>();
            for (Material mat : model.materials) {
                // 有贴图的材质只保留漫反射、高光贴图，其余只保留漫反射颜色。The types are named, since
                // their ids depend on the order in which libGDX registers them.
                boolean diffuse = mat.get(TextureAttribute.Diffuse) != null;
                for (Attribute attr : mat) {
                    if (diffuse) {
                        if (attr.type == TextureAttribute.Diffuse || attr.type == TextureAttribute.Specular) {
                            attrs.add(attr);
                        }
                    } else {
                        if (attr.type == ColorAttribute.Diffuse) {
                            attrs.add(attr);
                        }
                    }
                }
                // Example: a material with a diffuse texture and a blending attribute keeps only
                // the texture; the empty material of "sphere" has neither kind and ends with no
                // attributes.
                mat.clear();
                for (Attribute attr : attrs) {
                    mat.set(attr);
                }
                attrs.clear();
            }
        }
    }

    public static Model get() {
        if (model == null) {
            init();
        }
        return model;

    }
}
