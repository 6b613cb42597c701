/*
 * A bomber unit that, once findLoad hands it a target cell, flies toward that cell and burns down
 * a four-step life counter. The counter drops on scan frames that are multiples of 20. Until it
 * runs out, it spawns block type -31 wherever its current area's mid is not positive. With no
 * target, it searches for opponents after frame 101. revive refills the counter, and render starts
 * the looping fly clip once while the unit is alive.
 */
package com.zalvovan.viewt.models.army;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.zalvovan.viewt.models.GameBlockT;
import com.zalvovan.viewt.models.KeysT;
import com.zalvovan.viewt.models.army.buff.BuffTypeT;
import com.zalvovan.viewt.utils.AoiCheckT;

import var3d.net.center.VGame;

/**
 * 轰炸机
 */
public class Bomber extends GameBlockT {
    /**
     * Both coordinates start at -1 so canFlying reports false until findLoad has run.
     */
    private int targetI = -1, targetJ = -1;
    private boolean isFly;
    private boolean start;
    /**
     * Counts scan ticks left in flight: with 4, three ticks keep flying and the fourth kills the
     * unit, about 80 frames in all.
     */
    private int life = 4;

    public Bomber(Model model, float x, float y, float z) {
        super(model, x, y, z, true);
        init();
    }

    public void init() {
        shadowRadius = 4f;
        type = 1;
        ranged = true;
        speed = 80;
        maxhp = 100;
        hp = 100;
        mass = 400;
        reviveMax = 0;
        isMech = true;
    }

    @Override
    public void render(ModelBatch batch, Environment environment, float deltaTime) {
        super.render(batch, environment, deltaTime);
        if (alive && !start) {
            animationController.animate("bomber|fly", -1, 1, null, 0.2f);
            start = true;
        }
    }

    @Override
    public boolean findLoad(int desi, int desj) {
        // No path search happens; the destination is stored as given and success is always
        // reported.
        this.targetI = desi;
        this.targetJ = desj;
        return true;
    }

    /**
     * 扫描阶段走
     * @param frame
     */
    @Override
    public void scanx(int frame) {
        if (buffs[BuffTypeT.DIZZY] > 0) return;
        // Only every 20th frame acts, so life drains once per 20 frames rather than every frame.
        if (frame % 20 != 0) return;
        if (canFlying()) {
            life--;
            if (life <= 0) {
                alive = false;
                visible = false;
            } else {
                key = KeysT.NONE;
                fly();
                // A mid of zero or less in the current area is what allows a -31 block to be
                // placed here.
                if (AoiCheckT.getArea(i, j).mid <= 0) stageGame.createBlocks(i, j, camp, -31);
            }
        } else if (frame > 101) {
            autoFindEachOther(frame);
        }
    }

    public boolean canFlying() {
        return targetI > -1 && targetJ > -1;
    }

    /**
     * 上飞
     */
    public void fly() {
        // isFly makes the turn toward the target happen once; later ticks only decrement life.
        if (isFly) return;
        justSetYaw(targetI - i, targetJ - j);
        angle = 0;
        isFly = true;
        if (effected && drawing) VGame.game.playSound("audio/tank/fly.mp3",  position);
    }

    @Override
    public void revive() {//复活后初始化拥有次数
        super.revive();
        // Restores the full four ticks so a revived bomber gets a complete flight again.
        life = 4;
    }
}
