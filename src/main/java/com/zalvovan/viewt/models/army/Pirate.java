/*
 * Defines a ranged unit on top of GameBlockT. It sets its stats, registers seven skills with ids
 * -100 to -106 and clears its lift state through LiftHelper. The inherited skill hooks then drive
 * it in three stages. skillBeforeStart adds a GOD buff for ids -101 to -104 and plays the wind-up
 * clip and sound. skillBeforeCding fires actions at fixed frame offsets from beforeCdStartFrameId,
 * and skillBeforeEnd releases the shots for -100 and -102. Each attack takes a pooled bullet,
 * copies owner, camp and characterDir into it and appends it to stageGame.bullets. Bullets are
 * always created, while most sounds and particles wait for effected and drawing.
 */
package com.zalvovan.viewt.models.army;

import br.com.johnathan.gdx.effekseer.api.ParticleEffekseer;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.zalvovan.viewt.effekseer.EffekUtilA;
import com.zalvovan.viewt.fixedmath.FixedMath;
import com.zalvovan.viewt.models.GameBlockT;
import com.zalvovan.viewt.models.LiftHelper;
import com.zalvovan.viewt.models.army.buff.BuffTypeT;
import com.zalvovan.viewt.models.army.skill.SkillZ;
import com.zalvovan.viewt.models.bullet.AirBallA;
import com.zalvovan.viewt.models.bullet.ExocetA;
import com.zalvovan.viewt.models.bullet.PushNoneA;
import com.zalvovan.viewt.models.bullet.ShipT;
import com.zalvovan.viewt.utils.AoiCheckT;
import com.zalvovan.viewt.utils.AreaT;

import var3d.net.center.VGame;

public class Pirate extends GameBlockT {

    public Pirate(Model model, float x, float y, float z) {
        super(model, x, y, z, true);
        // init runs from the constructor, so every Pirate starts with its stats and skill list
        // already filled.
        init();
    }

    public void init() {
        attackRound = 3;
        ranged = true;
        maxhp = 200;
        // hp copies maxhp, so maxhp must be assigned first or the unit would not start at full
        // health.
        hp = maxhp;
        speed = 40;
        // Skills are appended in order, and onSkillCdReduce relies on index 0 being the -100 shot.
        initSkill();
        LiftHelper.clear(this);
    }

    private void initSkill() {
        SkillZ skillZ = SkillZ.obtain();
        skillZ.id = -100;
        skillZ.level = 1;
        // The basic shot has the shortest cooldown here, 22, which onSkillCdReduce lowers in steps
        // of 4.
        skillZ.cd = 22;
        skillZ.beforeCd = 12;
        skills.add(skillZ);

        skillZ = SkillZ.obtain();
        skillZ.id = -101;
        skillZ.cd = 200;
        // The kick offsets used in skillBeforeCding, 6 and 12, both fall below this beforeCd of
        // 14.
        skillZ.beforeCd = 14;
        skills.add(skillZ);


        skillZ = SkillZ.obtain();
        skillZ.id = -102;
        skillZ.cd = 400;
        skillZ.beforeCd = 30;
        skills.add(skillZ);

        skillZ = SkillZ.obtain();
        skillZ.id = -103;
        // isShoot is false and isLift true for -103, which skillBeforeCding answers with
        // LiftHelper.lift and a spawned block rather than a bullet.
        skillZ.isShoot = false;
        skillZ.isLift = true;
        skillZ.cd = 400;
        skillZ.beforeCd = 22;
        skills.add(skillZ);

        skillZ = SkillZ.obtain();
        skillZ.id = -104;
        skillZ.cd = 800;
        skillZ.beforeCd = 30;
        skills.add(skillZ);


        skillZ = SkillZ.obtain();
        skillZ.id = -105;
        skillZ.isShoot = false;
        skillZ.level = 1;
        skillZ.cd = 100;
        skillZ.beforeCd = 1;
        skills.add(skillZ);

        skillZ = SkillZ.obtain();
        skillZ.id = -106;
        skillZ.isShoot = false;
        skillZ.level = 1;
        skillZ.cd = 1000;
        skillZ.beforeCd = 1;
        skills.add(skillZ);
    }


    @Override
    public void onSkillCdReduce() {
        // Each call takes 4 frames off the basic shot, so 22 becomes 18 after one call and 14
        // after two.
        skills.get(0).cd -= 4;
    }

    @Override
    public void render(ModelBatch batchs, Environment environment, float dt) {
        super.render(batchs, environment, dt);
        // Dead units keep rendering through super.render but no longer switch animations.
        if (alive) {
            // While buffs[1] is set, the dizzy loop overrides every walk variant. Status dizzy stops
            // it restarting on every render.
            if (buffs[BuffTypeT.DIZZY] > 0) {
                if (status != dizzy) {
                    animationController.animate("pirate|dizzy", -1, 1f, null, 0.2f);
                    status = dizzy;
                }
            } else if (angle >= 0 && angle <= 120 && status != walk && status != attack
                    && !animationController.inAction) {
                // Walk variants are chosen in priority order: lifted, buffs[0], buffs[4], then
                // plain walk. Setting status walk keeps this from re-running until status changes.
                if (liftMid != 0) {
                    animationController.animate("pirate|walkh", -1, 1f, null, 0.2f);
                } else if (buffs[BuffTypeT.SPEED_SLOW] > 0) {
                    animationController.animate("pirate|hurt", -1, 1f, null, 0.2f);
                } else if (buffs[BuffTypeT.SPEED_UP] > 0) {
                    animationController.animate("pirate|run", -1, 1f, null, 0.2f);
                } else {
                    // While backCount is positive the walk loop plays at -1.5, which runs it in
                    // reverse; otherwise it plays forward at 1.5.
                    animationController.animate("pirate|walk", -1, backCount > 0 ? -1.5f : 1.5f, null, 0.2f);
                }
                status = walk;
            }
        }
    }

    @Override
    public void onIdle() {
        if (effected && drawing) {
            // One pass of the shoot clip serves as the idle pose.
            animationController.animate("pirate|shoot", 1, 1f, null, 0.2f);
        }
        // status becomes idle even when nothing is drawn, which lets render start a walk loop
        // again because status is no longer walk.
        status = idle;
    }

    @Override
    public void skillBeforeStart(SkillZ skillZ, int frameId) {
        // The range is inclusive, so the kick, fireball, lift and power skills buff the unit at
        // wind-up start, while -100, -105 and -106 do not.
        if (skillZ.id >= -104 && skillZ.id <= -101) {
            addBuff(frameId, BuffTypeT.GOD);
        }
        if (effected && drawing) {
            if (skillZ.id == -100) {
                animationController.animate("pirate|shoot", 1, 1f, null, 0.2f);
                VGame.game.playSound("audio/wulin/bulletin.mp3", position, selected);
            } else if (skillZ.id == -101) {
                animationController.animate("pirate|kick", 1, 1f, null, 0.2f);
                VGame.game.playSound("audio/wulin/boxing.mp3", position, selected);
            } else if (skillZ.id == -102) {
                animationController.animate("pirate|fireball", 1, 1f, null, 0.2f);
                VGame.game.playSound("audio/wulin/wind.mp3", position, selected);
            } else if (skillZ.id == -103) {
                animationController.animate("pirate|lift", 1, 1f, null, 0.2f);
                VGame.game.playSound("audio/wulin/swoosh.mp3", position, selected);
            } else if (skillZ.id == -104) {
                animationController.animate("pirate|power", 1, 1f, null, 0.2f);
                VGame.game.playSound("audio/greenhat/seawater.mp3", position);
            }
        }
    }

    @Override
    public void skillBeforeCding(SkillZ skillZ, int frameId) {
        if (skillZ.id == -101) {
            // Both kick steps count from the wind-up start frame. With a start of 100 the dash and
            // first ball come at 106 and the area ball at 112, and each fires only if the hook
            // runs on that exact frame.
            int q = skillZ.beforeCdStartFrameId;
            if (frameId == q + 6) {
                kicking(frameId);
            }
            // q becomes start + 12, counted from the start and not from the first step.
            q += 12;
            if (frameId == q) {
                kickEnd();
            }
        } else if (skillZ.id == -103) {
            if (frameId == skillZ.beforeCdStartFrameId + 16) {
                // The lift is applied before the tractor block is created at the same frame.
                LiftHelper.lift(this);
                createTractor();
            }
        } else if (skillZ.id == -104) {
            if (frameId == skillZ.beforeCdStartFrameId + 10) {
                shootFour();
            }
        }
    }

    @Override
    public void onLiftSuccess(int frameId) {
        LiftHelper.onLiftSuccess(this, frameId);
    }

    private void createTractor() {
        AreaT curArea = AoiCheckT.getArea(i, j);
        // When the current area reports full, no block is spawned and the lift still stands.
        if (curArea.isFull()) {
            return;
        }
        // Passes the unit's cell, camp, the value -18, the area and the unit's x and z position to
        // stageGame.
        stageGame.creatBlock0(i, j, camp, -18, curArea, position.x, position.z);
    }

    @Override
    public void skillBeforeEnd(int frameId, SkillZ skillZ) {
        // Only -100 and -102 release at the end of the wind-up; the other skills act inside
        // skillBeforeCding.
        if (skillZ.id == -100) {
            shoot(frameId);
        } else if (skillZ.id == -102) {
            shootTwo();
        }
    }

    @Override
    public void onAttackEffect() {
        animationController.animate("pirate|hit", 1, 1f, null, 0.2f);
        VGame.game.playSound("audio/wulin/manhurt.wav", position, selected);

    }

    private void shoot(int frameId) {
        ExocetA bullet = ExocetA.obtain();
        bullet.owner = this;
        // The spawn yaw is the unit's yaw plus 30, normalized by FixedMath.norDegrees, while the
        // travel direction is copied separately from characterDir below.
        bullet.setPositionAndYaw(position.x, 2, position.z, FixedMath.norDegrees(yaw + 30));
        bullet.camp = camp;
        // Damage, power and hitmax are offsets from the unit's own stats, so they scale with it;
        // with atk 20 the bullet gets 55.
        bullet.atk = atk + 35;
        bullet.aliveTime = 16;
        bullet.speed = 200;
        bullet.power = power + 2;
        bullet.hitmax = hitmax + 4;
        bullet.force = 200;
        bullet.dir.set(characterDir);
        stageGame.bullets.add(bullet);

        if (effected && drawing) {
            VGame.game.playSound("audio/wulin/bulletout.mp3", position, selected);
            ParticleEffekseer effect = EffekUtilA.get().oneSmoke;
            effect.transform.setTranslation(position.x, 5, position.z);
            effect.play();
        }

    }

    public void kicking(int frameId) {
        // The unit steps 100 along characterDir first, so the air ball spawns at the new position.
        move(characterDir, 100);
        AirBallA bullet = AirBallA.obtain();
        bullet.owner = this;
        bullet.setPosition(position.x, 4, position.z);
        bullet.camp = camp;
        bullet.atk = atk + 30;
        bullet.power = power;
        bullet.speed = 128;
        bullet.dir.set(characterDir);
        stageGame.bullets.add(bullet);
    }

    public void kickEnd() {
        // Same air ball as kicking, but with aoe, force 200 and 5 more atk, and the unit does not
        // move.
        AirBallA bullet = AirBallA.obtain();
        bullet.owner = this;
        bullet.setPosition(position.x, 4, position.z);
        bullet.camp = camp;
        bullet.atk = atk + 35;
        bullet.power = power;
        bullet.speed = 128;
        bullet.aoe = true;
        bullet.force = 200;
        bullet.dir.set(characterDir);

        stageGame.bullets.add(bullet);
    }

    public void shootTwo() {
        PushNoneA bullet = PushNoneA.obtain();
        bullet.owner = this;
        bullet.setPosition(position);
        bullet.camp = camp;
        bullet.atk = atk + 30;
        bullet.aliveTime = 40;
        bullet.speed = 200;
        bullet.power = power + 4;
        bullet.hitmax = hitmax + 6;
        bullet.force = 200;
        bullet.dir.set(characterDir);
        stageGame.bullets.add(bullet);

        if (effected && drawing) {
            ParticleEffekseer effect = EffekUtilA.get().pushlittle;
            // The push particle is turned to the unit's yaw so it lines up with the bullet's
            // direction.
            effect.transform.setTranslation(position);
            FixedMath.setYaw(effect.transform, yaw);
            effect.play();
        }
    }

    public void shootFour() {
        // The centre ship starts at the model transform's translation, read into tmpV, while the
        // two side ships use position through createShip.
        transform.getTranslation(tmpV);
        ShipT bullet = ShipT.obtain();
        bullet.owner = this;
        bullet.setPositionAndYaw(tmpV.x, tmpV.y, tmpV.z, yaw);
        bullet.camp = camp;
        bullet.atk = atk + 40;
        bullet.power = power + 2;
        bullet.hitmax = hitmax;
        // The centre ship lives 20 while the side ships from createShip live 30.
        bullet.aliveTime = 20;
        bullet.force = 80;
        bullet.buffType = BuffTypeT.DIZZY;
        bullet.dir.set(characterDir);
        stageGame.bullets.add(bullet);

        bullet = createShip();
        // changeDir leaves its result in the shared FixedMath.tmpDir, so each side ship copies it
        // before the next call overwrites it. The ships turn 4 degrees to one side and then the
        // other.
        FixedMath.changeDir(bullet, yaw, 4);
        bullet.dir.set(FixedMath.tmpDir);
        bullet.setYaw(norDegrees(yaw + 4));
        stageGame.bullets.add(bullet);

        bullet = createShip();
        FixedMath.changeDir(bullet, yaw, -4);
        bullet.dir.set(FixedMath.tmpDir);
        bullet.setYaw(norDegrees(yaw - 4));
        stageGame.bullets.add(bullet);

        if (effected && drawing) {
            VGame.game.playSound("audio/greenhat/seawater.mp3", position);
        }

    }


    /**
     * Leaves yaw and dir unset; shootFour sets both after each call.
     */
    private ShipT createShip() {
        ShipT bullet = ShipT.obtain();
        bullet.owner = this;
        bullet.setPosition(position.x, position.y, position.z);
        bullet.camp = camp;
        bullet.atk = atk + 40;
        bullet.aliveTime = 30;
        bullet.power = power + 2;
        bullet.hitmax = hitmax;
        bullet.force = 80;
        bullet.buffType = BuffTypeT.DIZZY;
        return bullet;

    }

    @Override
    public void onDead() {
        if (effected && drawing) {
            animationController.setAnimation("pirate|die", 1, 1f, null);
            VGame.game.playSound("audio/wulin/mandie.mp3", position, selected);
        } else {
            // Without drawing, the unit is hidden at once instead of playing the die clip.
            visible = false;
        }
    }
}
