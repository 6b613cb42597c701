/*
 * Pooled projectile model instance that moves on fixed simulation ticks and hits units stored in a
 * grid of 4-unit cells. Each fixedUpdate moves the bullet along dir by speed and scans its cell
 * once aliveCount reaches startCheck. It then counts the tick and expires the bullet after
 * aliveTime. A scan hits up to hitmax units in one cell, hits a 3x3 block of cells for aoe
 * bullets, or for func 2 lifts one unit for the owner. Each hitting scan spends one power point
 * and calls onThrough, the hook subclasses use for sound and effects. Subclasses override free to
 * return instances to their own pool, where reset restores defaults.
 */
package com.zalvovan.viewt.models.bullet;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.model.Node;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Pool;
import com.zalvovan.viewt.config.Config;
import com.zalvovan.viewt.fixedmath.FixedMath;
import com.zalvovan.viewt.models.GameBlockT;
import com.zalvovan.viewt.models.army.buff.BuffTypeT;
import com.zalvovan.viewt.utils.AoiCheckT;
import com.zalvovan.viewt.utils.AreaT;

public class BaseBulletT extends ModelInstance implements Pool.Poolable {

    /**
     * Scratch vector shared by every bullet, so fixedUpdate must not run for two bullets at once
     * on different threads.
     */
    public static final Vector3 walkDirection = new Vector3();

    /**
     * Copy of the translation, kept in step with the transform by setPosition and refreshed from
     * it at the start of fixedUpdate.
     */
    public final Vector3 position = new Vector3();
    public float radius = 0.5f;
    public float scale = 1f;
    public boolean alive = true;
    public boolean visible = true;
    /**
     * Units whose camp equals this value are never hit.
     */
    public int camp;
    public int atk;
    public int speed = 60;
    public int yaw;
    /**
     * Count of fixedUpdate ticks run so far; it gates scanning via startCheck, drawing above 2,
     * and expiry past aliveTime.
     */
    public int aliveCount;
    public int startCheck;
    public boolean effected = true;
    public int aliveTime = 16;
    /**
     * Upper bound on units hit per single-cell scan; aoe scans ignore it.
     */
    public int hitmax = 1;
    public int force;
    /**
     * Number of hitting scans the bullet survives; each costs one point, and the bullet dies at
     * zero or below.
     */
    public int power = 1;
    public int buffType = -1;
    public int buffValue;

    public boolean aoe;
    public boolean isMustAoe;
    /**
     * A value of 2 turns single-cell scans into lifting; subclasses read other values.
     */
    public int func;
    public GameBlockT owner;
    public final Vector3 dir = new Vector3();
    /**
     * Never set true in this class; subclasses gate hit effects on it together with effected.
     */
    public boolean drawing;

    public BaseBulletT(Model model, float x, float y, float z) {
        super(model);
        setPosition(x, y, z);
    }

    public BaseBulletT(Model model, float x, float y, float z, String[] formats) {
        super(model, formats);
        setPosition(x, y, z);
    }

    public BaseBulletT(Model model, String id, float x, float y, float z) {
        super(model, id);
        setPosition(x, y, z);
    }

    @Override
    public void reset() {
        // Restores each field to its declaration default. Position, radius, scale, userData and
        // node transforms are left as they were, so a recycled bullet keeps its old position until
        // it is set again.
        alive = true;
        visible = true;
        effected = true;
        camp = 0;
        atk = 0;
        speed = 60;
        yaw = 0;
        aliveCount = 0;
        startCheck = 0;
        aliveTime = 16;
        hitmax = 1;
        force = 0;
        power = 1;
        buffType = -1;
        buffValue = 0;
        aoe = false;
        isMustAoe = false;
        func = 0;
        owner = null;
        dir.set(0, 0, 0);
        drawing = false;
    }

    public void render(ModelBatch modelBatch,Environment environment,float delta) {
        // The model is drawn only after the third fixedUpdate, when aliveCount reaches 3.
        if (aliveCount > 2)
            modelBatch.render(this, environment);
    }

    public void setPosition(Vector3 v) {
        setPosition(v.x,v.y,v.z);
    }

    public void setPosition(float x, float y, float z) {
        position.set(x, y, z);
        // Position and matrix are written together so getX and getZ, which read the matrix, agree
        // with position.
        transform.setTranslation(position);
    }

    public void onCollision(int type) {
        visible = false;
    }

    public void fixedUpdate(int type,boolean effected) {
        // Refreshing from the matrix first picks up anything that wrote the transform directly
        // since the last tick.
        transform.getTranslation(position);
        this.effected = effected;
        // A speed of 0 or below leaves the bullet in place; otherwise it moves dir scaled by speed
        // each tick through FixedMath.
        if (speed > 0) {
            walkDirection.set(dir);
            FixedMath.scl(walkDirection,speed);
            FixedMath.add(position,walkDirection);
            setPosition(position);
        }
        // With the defaults startCheck 0 and aliveTime 16, the bullet scans at counts 0 through 16
        // and expires on the 17th tick, when the count becomes 17.
        if (aliveCount >= startCheck) {
            scanx(type);
        }
        aliveCount++;
        if (aliveCount > aliveTime) {
            overOnNothing();
        }
    }

    /**
     * Ending without a hit still hides the bullet and notifies the owner, if any, through
     * setHitwall.
     */
    public void overOnNothing() {
        this.alive = false;
        this.visible = false;
        if (owner != null)
            owner.setHitwall();
    }

    public void scanx(int type) {
        // The int cast truncates toward zero, so x or z between -1 and 0 becomes 0 and is treated
        // as cell 0; only -1 and below are rejected.
        int x = (int)getX();
        int z = (int)getZ();
        if (x < 0 || z < 0) {
            alive = false;
            visible = false;
            if (this.owner != null)
                this.owner.setHitwall();
            return;
        }
        // Cells are 4 units wide: x 13.7 casts to 13, and 13 >> 2 gives cell 3.
        int qx = x >> 2;
        int qz = z >> 2;
        // Leaving the Config.newX by Config.newZ grid ends the bullet as if it hit a wall.
        if (qx < Config.newX && qz < Config.newZ) {
            if (aoe) {
                // An aoe bullet fires only when its own cell holds an enemy or isMustAoe is set.
                // It then also hits the eight neighbouring cells and spends one power point.
                boolean hitCentre = findArea(type, qx, qz);
                if (hitCentre || isMustAoe) {
                    aoeDo(type,qx,qz);
                    power--;
                    onThrough(false);
                    if (power <= 0) {
                        alive = false;
                        onCollision(type);
                    }
                }
            } else {
                AreaT oneArea = AoiCheckT.getArea(qx, qz);
                // lift reads owner without a null check, so func 2 bullets need an owner.
                if (this.func == 2) {//lift
                    lift(oneArea);
                } else {
                    pointDo(type, oneArea);
                }
            }
        } else {
            alive = false;
            visible = false;
            if (this.owner != null)
                this.owner.setHitwall();
        }
    }

    /**
     * Takes the first living unit among the 24 slots whose mid is 1, 2 or -3, regardless of camp.
     * It removes that unit from play and reports its mid to the owner. The bullet then dies
     * whatever power remains; if no slot matches, nothing happens.
     */
    private void lift(AreaT oneArea) {
        for (int i = 0;i < 24;i++) {
            final GameBlockT unit = oneArea.units[i];
            if (unit != null && unit.alive) {
                if (unit.mid == 1 || unit.mid == 2 || unit.mid == -3) {
                    unit.doGone();
                    unit.visible = false;
                    this.owner.liftMid = unit.mid;
                    this.owner.onLiftSuccess(unit.mid);
                    alive = false;
                    break;
                }
            }
        }
    }

    /**
     * Walks the 24 slots in order, hitting living enemy units whose type is below 3 and that lack
     * the GOD buff, until hitmax have been hit. isMech ends as that of the last unit hit. For
     * example, hitmax 1 and power 1 hit the first eligible unit, drop power to 0 and kill the
     * bullet.
     */
    private void pointDo(int type,AreaT oneArea) {
        int hitCount = 0;
        boolean isMech = false;
        for (int i = 0;i < 24;i++) {
            final GameBlockT unit = oneArea.units[i];
            if (unit != null && unit.alive && unit.camp != camp && unit.type < 3 && unit.buffs[BuffTypeT.GOD] == 0) {
                unit.onBulletCollision(this, type);
                hitCount++;
                isMech = unit.isMech;
                if (this.owner != null) {
                    // Hitting a unit whose mid is 2 or more also reports setHitwall to the owner.
                    if (unit.mid >= 2) {
                        this.owner.setHitwall();
                    }
                }

                if (hitCount >= hitmax) break;
            }
        }
        if (hitCount > 0) {
            power--;
            onThrough(isMech);
            if (power <= 0) {
                alive = false;
                onCollision(type);
            }
        }
    }

    /**
     * The eight cells around the centre; findArea skips those off the grid.
     */
    private void aoeDo(int type,int qx,int qz) {
        int x1 = qx - 1;
        int z1 = qz - 1;
        int x2 = qx + 1;
        int z2 = qz + 1;
        findArea(type, x1, z1);
        findArea(type, qx,z1);
        findArea(type, x2, z1);
        findArea(type, x1,qz);
        findArea(type, x2,qz);
        findArea(type, x1,z2);
        findArea(type, qx,z2);
        findArea(type, x2,z2);
    }

    /**
     * Hits every eligible unit in cell (i, j), with no type filter or hitmax limit, and reports
     * whether any was hit. Off-grid, missing or empty cells return false.
     */
    private boolean findArea(int type,int i,int j) {
        boolean hitAny = false;
        if (AoiCheckT.isOkPoint(i, j)) {
            AreaT areaT = AoiCheckT.getArea(i, j);
            if (areaT != null && areaT.notEmpty()) {
                for (int b = 0;b < 24;b++) {
                    final GameBlockT unit = areaT.units[b];
                    if (unit != null && unit.alive && unit.camp != camp && unit.buffs[BuffTypeT.GOD] == 0) {
                        unit.onBulletCollision(this, type);
                        hitAny = true;
                    }
                }
            }
        }
        return hitAny;
    }

    public void setYaw(int yaw) {
        this.yaw = yaw;
        FixedMath.setYaw(transform,yaw);
    }

    public void setPositionAndYaw(float x,float y,float z,int yaw) {
        setPosition(x,y,z);
        setYaw(yaw);
    }

    /**
     * Empty here; each subclass overrides it to return itself to its own pool.
     */
    public void free() {

    }

    /**
     * radius is multiplied rather than set, so repeated calls compound. Starting from 0.5, scale 2
     * gives 1.0, while scale 0.3 applies 0.7 and gives 0.35.
     */
    public void scale(float v) {
        for (Node node:nodes) {
            node.scale.set(v,v,v);
        }
        calculateTransforms();
        scale = v;
        radius *= v < 0.5 ? 0.7f : v;
    }

    /**
     * Reads the translation column of the transform.
     */
    public float getX() {
        return transform.val[Matrix4.M03];
    }

    public float getY() {
        return transform.val[Matrix4.M13];
    }

    public float getZ() {
        return transform.val[Matrix4.M23];
    }

    /**
     * Frustum culling uses a sphere of radius around position, so radius should follow visual
     * size.
     */
    public boolean isVisible(final Camera cam) {
        return cam.frustum.sphereInFrustum(position,radius);
    }

    /**
     * Hook run after each scan that hit something; empty here.
     */
    public void onThrough(boolean isMech) {}
}
