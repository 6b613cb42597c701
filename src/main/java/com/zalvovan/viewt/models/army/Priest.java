/*
 * Defines a healer unit with two skills: -100 fires a short-range spark and -101 applies an area
 * effect around itself. scanx runs the decision only on every fifth frame. It skips that frame
 * when the unit is a selected hero under its action limit, when it is dizzy or when a skill is mid
 * wind-up. Otherwise the order is: heal if a nearby unit is found and -101 is ready, then attack,
 * then follow an existing path, then autoFind. autoFind walks toward a wounded ally and otherwise
 * calls around, which fires the spark every 80 frames. The wind-up hooks release the spark 5
 * frames after the wind-up starts and the heal after 8.
 */
package com.zalvovan.viewt.models.army;

import br.com.johnathan.gdx.effekseer.api.ParticleEffekseer;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.utils.Array;
import com.zalvovan.viewt.effekseer.EffekUtilA;
import com.zalvovan.viewt.fixedmath.FixedMath;
import com.zalvovan.viewt.models.GameBlockT;
import com.zalvovan.viewt.models.KeysT;
import com.zalvovan.viewt.models.army.buff.BuffTypeT;
import com.zalvovan.viewt.models.army.skill.SkillZ;
import com.zalvovan.viewt.models.bullet.SparkA;
import com.zalvovan.viewt.utils.AoeUtilT;
import com.zalvovan.viewt.utils.AoiCheckT;

import var3d.net.center.VGame;

public class Priest extends GameBlockT {

    public Priest(Model model, float x, float y, float z) {
        super(model, x, y, z, true);
        // init runs from the constructor so stats and skills are ready before first use.
        init();
    }

    protected void init() {
        ranged = true;
        hp = 200;
        // hp is set first here and maxhp copies it, so both are 200.
        maxhp = hp;
        scanRound = 2;
        attackRound = 2;
        mass = 40;
        // The skills are added in id order, -100 then -101, which canUseSkill later looks up by
        // id.
        initSkill();
    }

    private void initSkill() {
        SkillZ skillZ = SkillZ.obtain();
        skillZ.id = -100;
        skillZ.level = 1;
        skillZ.cd = 60;
        skillZ.beforeCd = 16;
        skills.add(skillZ);

        skillZ = SkillZ.obtain();
        skillZ.id = -101;
        skillZ.level = 1;
        skillZ.cd = 400;
        skillZ.beforeCd = 20;
        skills.add(skillZ);

    }


    @Override
    public void render(ModelBatch batchs, Environment environment, float dt) {
        super.render(batchs, environment, dt);
        if (alive) {
            if (angle >= 0 && angle <= 120 && status != walk && status != attack) {
                animationController.animate("priest|walk", -1, 1f, null, 0.2f);
                status = walk;
            }
        }
    }

    @Override
    public void onIdle() {
        if (effected && drawing) {
            animationController.animate("priest|idle", 1, 1f, null, 0.2f);
        }
        status = idle;
    }


    @Override
    public void onAttackEffect() {
        animationController.animate("priest|hit", 1, 1f, null, 0.2f);
    }


    @Override
    public void scanx(int frameId) {
        if (selected && isHero && noActionCnt < NO_ACTION_LIMIT) {
            return;
        }
        if (buffs[BuffTypeT.DIZZY] > 0) {
            return;
        }
        // Decisions run only on frames divisible by 5, so frame 103 is skipped and frame 105 is
        // processed.
        if ((frameId % 5) != 0) {
            return;
        }
        //---------------------------------skill in progress
        if (isBeforeSkillCding(frameId)) {
            return;
        }
        //---------------------------------treat
        GameBlockT target = AoiCheckT.findAround(this, i, j, 1, attackRound, false);
        // Healing is checked before attacking, so a ready -101 with someone in range always wins.
        if (target != null && canUseSkill(frameId, -101)) {
            key = KeysT.ONE;
            return;
        }
        //-------------------------------- attack close
        if (hitwall < 2) {
            target = AoiCheckT.findAround(this, i, j, 1, attackRound, true);
            if (target != null) {
                int skillId = canUseSkill(frameId);
                int dx = FixedMath.toInt(target.getX()) - FixedMath.toInt(getX());
                int dz = FixedMath.toInt(target.getZ()) - FixedMath.toInt(getZ());
                // A ranged unit that is not stuck faces a target of type below 2 within
                // attackRound and fires from where it stands, with backCount 10 and angle 0.
                // Otherwise onAction moves it, and only when a skill is ready.
                if (ranged && stuck == 0 && target.type < 2 && FixedMath.calcH(i, j, target.i, target.j) < attackRound) {
                    justSetYaw(dx, dz);
                    backCount = 10;
                    angle = 0;
                    key = (byte) skillId;
                    return;
                } else {
                    if (skillId != KeysT.NONE) {
                        onAction(dx, dz, skillId);
                    }
                    return;
                }
            } else {
                // With no target the key is cleared so no stale skill key carries into movement.
                key = KeysT.NONE;
            }
        } else {
            hitwall--;
        }
        //---------------------------------find road move
        if (buffs[BuffTypeT.SPEED_UP] > 0) {
            return;
        }
        // A path still in progress takes precedence over searching for a new goal.
        if (path != null && !path.isDone()) {
            key = KeysT.NONE;
            moveOnPath(path);
            return;
        }
        autoFind(frameId);
    }

    @Override
    public void autoFind(int frame) {
        // Healer pathing starts only after frame 101, and it does nothing while a path is running
        // or SPEED_UP is active.
        if (frame > 101) {
            if (path != null && !path.isDone()) {
                return;
            }
            if (buffs[BuffTypeT.SPEED_UP] > 0) {
                return;
            }
            //------------------看看有没有伤兵-----------------
            GameBlockT block = null;
            Array<GameBlockT> units = stageGame.units;
            // lowestHp of 0 means no candidate yet, so the first qualifying ally always becomes
            // the first pick.
            int lowestHp = 0;
            for (int i = 0, size = units.size; i < size; i++) {
                GameBlockT one = units.get(i);
                if (one.alive && one.type < 2 && one.camp == camp) {
                    // An ally below half its maxhp is taken at once; else the one with the
                    // lowest hp.
                    if (one.hp < one.maxhp / 2) {
                        block = one;
                        break;
                    } else if (one.mid != -49 && one.mid != -6) {
                        if (lowestHp == 0 || one.hp < lowestHp) {
                            lowestHp = one.hp;
                            block = one;
                        }
                    }
                }

            }
            // When no target exists or findLoad fails, the healer falls back to around.
            if (block != null && !findLoad(block.i, block.j)) {
                around(frame);
            }
        }
    }

    @Override
    public void around(int frame) {
        // Acts only on frames divisible by 80, such as 160, which are also multiples of 5 and so
        // pass scanx.
        if ((frame % 80) != 0) {
            return;
        }
        angle = 0;
        if (canUseSkill(frame, -100)) {
            key = KeysT.SPACE;
        }
        if (stuck > 0) {
            // A stuck unit turns 30 degrees, negative for even ids and positive for odd ones.
            int turn = ((id & 1) == 0) ? -30 : 30;
            setYaw(norDegrees(yaw + turn));
        }
    }

    @Override
    public void skillBeforeStart(SkillZ skillZ, int frameId) {
        if (effected && drawing) {
            if (skillZ.id == -100) {
                animationController.animate("priest|attack", 1, 1f, null, 0.2f);
            } else if (skillZ.id == -101) {
                animationController.animate("priest|holy", 1, 1f, null, 0.2f);
            }
        }
    }

    @Override
    public void skillBeforeCding(SkillZ skillZ, int frameId) {
        if (skillZ.id == -100) {
            // The spark leaves at wind-up start + 5 and the heal at + 8, both inside their
            // beforeCd windows of 16 and 20.
            if (frameId == (skillZ.beforeCdStartFrameId + 5)) {
                shoot();
            }
        } else if (skillZ.id == -101) {
            if (frameId == skillZ.beforeCdStartFrameId + 8) {
                shootOne(frameId);
            }
        }
    }

    /**
     * Left empty because both actions already fired in skillBeforeCding.
     */
    @Override
    public void skillBeforeEnd(int frameId, SkillZ skillZ) {
    }

    @Override
    public void onDead() {
        if (effected && drawing) {
            animationController.animate("priest|die", 1, 1f, null, 0.2f);
            VGame.game.playSound("audio/womandeath.mp3", position);
        } else {
            visible = false;
        }
    }

    public void shoot() {
        SparkA bullet = SparkA.obtain();
        bullet.owner = this;
        bullet.setPosition(position.x, 1, position.z);
        bullet.camp = camp;
        // The spark's atk is fixed at 10 and does not scale with the unit; with speed 250 and
        // aliveTime 4 its reach is short.
        bullet.atk = 10;
        bullet.speed = 250;
        bullet.aliveTime = 4;
        bullet.dir.set(characterDir);
        stageGame.bullets.add(bullet);

        if (effected && drawing) {
            VGame.game.playSound("audio/fire/chop.mp3", position, isMy);
        }

    }

    public void shootOne(int frame) {
        // The area action is applied through AoeUtilT.aoeDo with this unit as the centre before
        // any visuals play.
        AoeUtilT.aoeDo(frame, this, 1, 50);

        if (effected && drawing) {
            VGame.game.playSound("audio/3.ogg", position);
            ParticleEffekseer effect = EffekUtilA.get().hpadd;
            effect.transform.setTranslation(position.x, 0.2f, position.z);
            effect.play();
        }

    }
}
