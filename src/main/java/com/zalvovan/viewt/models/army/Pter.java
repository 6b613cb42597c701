/*
 * Defines a flying unit of type 1 with a single skill, -100. Its findLoad override only stores the
 * requested cell in targetI/targetJ and reports success. On every fifth frame scanx does one of
 * four things. It attacks an enemy within attackRound, or turns toward the stored cell via fly, or
 * takes an enemy out to scanRound as a new target, or goes idle and, after frame 101, calls
 * autoFindEachOther. The skill hooks fire an air ball 2 frames after the wind-up starts and lunge
 * the unit forward 400 when it ends.
 */
package com.zalvovan.viewt.models.army;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.zalvovan.viewt.fixedmath.FixedMath;
import com.zalvovan.viewt.models.GameBlockT;
import com.zalvovan.viewt.models.KeysT;
import com.zalvovan.viewt.models.army.buff.BuffTypeT;
import com.zalvovan.viewt.models.army.skill.SkillZ;
import com.zalvovan.viewt.models.bullet.AirBallNone;
import com.zalvovan.viewt.utils.AoiCheckT;

import var3d.net.center.VGame;

public class Pter extends GameBlockT {

    /**
     * Set on the first alive render so the flight sound plays once per unit.
     */
    private boolean fly;

    /**
     * -1 in either coordinate means no flight target; canFlying needs both to be zero or more.
     */
    private int targetI = -1;
    private int targetJ = -1;

    public Pter(Model model, float x, float y, float z) {
        super(model, x, y, z, true);
        init();
    }

    public void init() {
        type = 1;
        ranged = true;
        speed = 26;
        maxhp = 100;
        hp = maxhp;
        attackRound = 3;
        scanRound = 4;
        reviveMax = 0;
        initSkill();
    }

    private void initSkill() {
        SkillZ skillZ = SkillZ.obtain();
        skillZ.id = -100;
        skillZ.level = 1;
        skillZ.cd = 40;
        skillZ.beforeCd = 5;
        skills.add(skillZ);
    }


    @Override
    public void render(ModelBatch batchs, Environment environment, float dt) {
        super.render(batchs, environment, dt);
        if (alive) {
            if (angle >= 0 && angle <= 120 && status != walk && status != attack) {
                // The fly loop plays at 0.4 speed for both walking and idle.
                animationController.animate("pter|fly", -1, 0.4f, null, 0.2f);
                status = walk;
            }
            if (!fly) {
                VGame.game.playSound("audio/dragon/pterfly.mp3", position);
                fly = true;
            }
        }
    }

    @Override
    public void onIdle() {
        if (effected && drawing && !animationController.inAction) {
            animationController.animate("pter|fly", -1, 0.4f, null, 0.2f);
        }
        status = idle;
    }


    @Override
    public boolean findLoad(int i, int j) {
        // No path is built: the cell is stored and true is returned, and scanx then steers
        // straight toward it.
        targetI = i;
        targetJ = j;
        return true;
    }


    @Override
    public void scanx(int frameId) {
        if (buffs[BuffTypeT.DIZZY] > 0) {
            return;
        }
        if ((frameId % 5) != 0) {
            return;
        }
        //---------------------------------attack close
        GameBlockT target = AoiCheckT.findAround(this, i, j, 1, attackRound, true);
        if (target != null) {
            int dx = FixedMath.toInt(target.getX()) - FixedMath.toInt(getX());
            int dz = FixedMath.toInt(target.getZ()) - FixedMath.toInt(getZ());
            // The unit faces the target even when no skill is ready, so the next ready shot goes
            // the right way.
            justSetYaw(dx, dz);
            angle = 0;
            int skillId = canUseSkill(frameId);
            if (skillId != KeysT.NONE) {
                key = (byte) skillId;
            }
            return;
        } else {
            key = KeysT.NONE;
        }
        //---------------------------------find road move
        if (canFlying()) {
            key = KeysT.NONE;
            // A stored target takes precedence over searching for new enemies.
            fly();
            return;
        }
        if (scanRound > attackRound) {
            // Passes attackRound + 1 and scanRound, which are 4 and 4 with this unit's stats, so
            // this search starts beyond the attack check above.
            target = AoiCheckT.findAround(this, this.i, j, attackRound + 1, scanRound, true);
            if (target != null) {
                flyTo(target);
                return;
            }
        }
        idle();
        if (frameId > 101) {
            autoFindEachOther(frameId);
        }
    }

    public boolean canFlying() {
        return targetI > -1 && targetJ > -1;
    }


    public void fly() {
        // The deltas are in cell units. With a target of (5, 7), a unit at (3, 7) heads along dx
        // 2, dz 0, and one already at (5, 7) stops.
        int dx = targetI - i;
        int dz = targetJ - j;
        if (dx == 0 && dz == 0) {
            stop();
            return;
        }
        justSetYaw(dx, dz);
        angle = 0;
    }

    public void flyTo(GameBlockT block) {
        targetI = block.i;
        targetJ = block.j;
    }

    public void stop() {
        // Both coordinates are reset so canFlying turns false before idle runs.
        this.targetI = -1;
        this.targetJ = -1;
        this.idle();
    }

    @Override
    public void skillBeforeStart(SkillZ skillZ, int frameId) {
        if (effected && drawing) {
            animationController.setAnimation("pter|attack", 1, 0.5f, null);
            VGame.game.playSound("audio/dragon/pteratk.mp3", position);

        }

    }

    @Override
    public void skillBeforeCding(SkillZ skillZ, int frameId) {
        // The air ball leaves 2 frames into the 5-frame wind-up.
        if (frameId == (skillZ.beforeCdStartFrameId + 2)) {
            shoot();
        }

    }

    @Override
    public void skillBeforeEnd(int frameId, SkillZ skillZ) {
        // After each shot the unit moves 400 along characterDir.
        move(characterDir, 400);
    }

    public void shoot() {
        AirBallNone bullet = AirBallNone.obtain();
        bullet.owner = this;
        bullet.setPosition(position.x, 4, position.z);
        bullet.camp = camp;
        // atk is fixed at 10 and does not scale with the unit.
        bullet.atk = 10;
        bullet.aliveTime = 5;
        bullet.speed = 140;
        bullet.force = 200;
        bullet.dir.set(characterDir);
        stageGame.bullets.add(bullet);
    }


    @Override
    public void onDead() {
        dead();
    }


    public void dead() {
        if (effected && drawing) {
            animationController.animate("pter|die", 1, 1f, null, 0.2f);
            VGame.game.playSound("audio/zombie/death.mp3", position);
        } else {
            // Without drawing, the unit is hidden at once instead of playing the die clip.
            visible = false;
        }
    }
}
