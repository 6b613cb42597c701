/*
 * A unit on the game grid: its health, combat stats, buffs, skills and AI steering, all advanced
 * one tick at a time by fixedUpdate. Each tick it refreshes the position, applies knockback or
 * normal movement, and then runs checkSkill, checkBuff, scanx and, for the selected hero,
 * onControl. Movement goes through move or moveControl and then isCollision, which also moves the
 * unit between AoiCheckT areas as its grid cell changes. Damage arrives through onBulletCollision
 * and leads to onAttack or doDead. The buffs array, key/angle and path are the state these steps
 * share.
 */
package com.zalvovan.viewt.models;

import br.com.johnathan.gdx.effekseer.api.ParticleEffekseer;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.zalvovan.viewt.config.Config;
import com.zalvovan.viewt.effekseer.EffekUtilA;
import com.zalvovan.viewt.fixedmath.FixedMath;
import com.zalvovan.viewt.models.army.buff.BuffTypeT;
import com.zalvovan.viewt.models.army.skill.SkillZ;
import com.zalvovan.viewt.models.bullet.BaseBulletT;
import com.zalvovan.viewt.models.reward.RewardT;
import com.zalvovan.viewt.models.reward.RewardTypeT;
import com.zalvovan.viewt.stages.ArmyRule;
import com.zalvovan.viewt.stages.ArmyType;
import com.zalvovan.viewt.stages.StageGameT;
import com.zalvovan.viewt.stages.astar.AStar;
import com.zalvovan.viewt.stages.astar.Coord;
import com.zalvovan.viewt.stages.astar.MapInfo;
import com.zalvovan.viewt.stages.astar.Node;
import com.zalvovan.viewt.stages.astar.Road;
import com.zalvovan.viewt.stages.dialog.DialogHeroBuy;
import com.zalvovan.viewt.utils.AoeUtilT;
import com.zalvovan.viewt.utils.AoiCheckT;
import com.zalvovan.viewt.utils.AreaT;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Random;

import var3d.net.center.VGame;
import var3d.net.center.freefont.FreeBitmapFont;

/**
 * 游戏坐标展示单位
 */
public class GameBlockT extends GameObjectT {

    /**
     * Number of consecutive input-free ticks (counted in noActionCnt) after which a selected hero
     * stops being steered by the player. From then on scanx no longer returns early, and
     * first-person movement uses move instead of moveControl.
     */
    public static int NO_ACTION_LIMIT = 40;

    public static final int idle = 1;
    public static final int walk = 2;
    public static final int back = 3;
    public static final int attack = 4;
    public static final int hited = 5;
    public static final int dizzy = 6;

    /**
     * Scratch vector for the candidate next position, used by move and moveControl. Being static,
     * every unit shares it, so its value is only meaningful within a single call.
     */
    public static final Vector3 nextPostion = new Vector3();

    public StageGameT stageGame;
    
    public int id;
    public int exp;
    public int mass;
    public int camp;

    public int type;
    public int level = 1;
    public int levelExp = 8;
    public boolean ranged;

    public int maxhp = 40;
    /**
     * Initialised from maxhp's starting value of 40. A later change to maxhp does not reach hp
     * until reset or revive copies it again.
     */
    public int hp = maxhp;
    public int atk;
    /**
     * The speed getSpeed returns while kickedCount is above zero. onAttack overwrites it with the
     * bullet force minus mass, and revive restores 100.
     */
    public int kickSpeed = 100;
    public float kickedDirx;
    public float kickedDirz;
   
    public int power = 1;
    public int hitmax = 1;
    /**
     * Search radii for AoiCheckT.findAround. scanx looks from startRound to attackRound for
     * targets it can hit now, and from attackRound + 1 to scanRound for targets to walk towards.
     */
    public int scanRound = 4;
    public int startRound = 1;
    public int attackRound = 2;
    public int speed = 32;
    public int gold = 5;

    public int cd = 0;
    public boolean isMy;
    public int reviveTimeMax = 50;
    public int reviveMax = 1;
    public int reviveCount;
    public int reviveTime;
    public int reviveI;
    public int reviveJ;
    public boolean canRevive = true;
    public boolean isHero;
    public boolean isGod;
    public int heroIndex = -1;
    public boolean selected;

    public byte toKey = KeysT.NONE;//前的状态 默认127 表示平静
    public byte key = KeysT.NONE;//当前状态
    public boolean keyChange;
    public byte toAngle = KeysT.NONE;//前的状态 默认127 表示平静
    public byte angle = KeysT.NONE;//当前状态
    public boolean angleChange;
    public boolean leftChange;
    public boolean rightChange;
    public boolean viewChange;

    public byte nextAction = KeysT.NONE;

    public boolean isAutoDir = true;
    public boolean isFirstView = false;
    public int status = 0;
    public boolean visible = true;
    public int kickedCount;
    public int liftMid;
    public int deadCount;
    public int backCount;
    public int stuck;
    public int hitwall;
    public boolean effected = true;
    public String name = "";
    public Vector3 characterDir = new Vector3(0, 0, 1);
    public Vector3 walkDir = new Vector3();
    public Array<SkillZ> skills = new Array<>(7);

    public Road path;
    public int[] armyIds;
    public int conYawIndex = -1;
    public int attacking;

    /**
     * Indexed by BuffTypeT constants. Each slot holds the frame id at which that buff expires, and
     * 0 means inactive. With six slots, any buff type used must be below 6.
     */
    public int[] buffs = new int[6];
    
    public boolean isMech;
    public boolean up;
    public boolean down;

    public GameBlockT(Model model, float x, float y, float z) {
        super(model, x, y, z);
    }

    public GameBlockT(Model model, float x, float y, float z, boolean rot) {
        super(model, x, y, z, rot);
    }

    public GameBlockT(Model model, float x, float y, float z, boolean rot, String... ids) {
        super(model, x, y, z, rot, ids);
    }

    public GameBlockT(Model model, String id, float x, float y, float z) {
        super(model, id, x, y, z);
    }

    /**
     * Sets the unit's values; each subclass constructor calls its own.
     */
    protected void init() {
    }

    @Override
    public void reset() {
        // Unlike revive, this only restores health, visibility and orientation; buffs, path and
        // the stat upgrades are left as they were.
        hp = maxhp;
        alive = true;
        visible = true;
        setYaw(0);
        setRoll(0);
        setPitch(0);
    }

    @Override
    public void render(ModelBatch batch, Environment environment, float dt) {
        super.render(batch, environment, dt);
        if (!alive) {
            return;
        }
        //飞行
        if (buffs[BuffTypeT.DIZZY] > 0) {
            // Dizzy hover on the Y translation (M13). Starting from 0 it rises by 1 to 1, 2, 3, 4;
            // once above 3 it rises by 0.1 until it passes 5, then falls by 1 per frame and is
            // clamped to orgY.
            if (up) {
                if (transform.val[Matrix4.M13] > 3) {
                    transform.val[Matrix4.M13] += 0.1f;
                } else {
                    transform.val[Matrix4.M13] += 1;
                }
                if (transform.val[Matrix4.M13] > 5) {
                    up = false;
                    down = true;
                }
            } else if (down) {
                transform.val[Matrix4.M13] -= 1;
                if (transform.val[Matrix4.M13] < orgY) {
                    transform.val[Matrix4.M13] = orgY;
                    down = false;
                }
            }
            if (isFirstView) {
                focus(stageGame.camera);
            }
        }
        
        // Hit wobble, applied only while the unit faces yaw 0. onAttackEffect sets attacking to 2,
        // so the roll becomes 2 on one frame and 1 on the next; after that attacking is 0 and the
        // roll stays where it was left.
        if (attacking > 0 && yaw == 0) {
            if (type >= 2 || mid == -6) {
                setRoll(attacking);
                attacking--;
            }
        }
    }

    public void onIdle() {

    }

    public void onLiftSuccess(int frameId) {

    }

    /**
     * True while any skill is in its pre-cooldown (wind-up) phase. For a hero, the skill at index
     * 0 is ignored, so that skill never blocks movement or other skills.
     */
    public boolean isBeforeSkillCding(int frameId) {
        for (int si = skills.size - 1; si >= 0; si--) {
            if (!isHero || si != 0) {
                if (skills.get(si).isBeforeCding(frameId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs in two phases. If a skill is winding up, it either finishes the wind-up or continues
     * it, and then returns so that no new skill starts this tick. Otherwise it looks for the skill
     * whose id equals the pending key and starts it if its cooldown has ended.
     */
    public void checkSkill(int frameId) {
        for (int si = skills.size - 1; si >= 0; si--) {
            SkillZ skill = skills.get(si);
            if (skill.isBeforeCding(frameId)) {
                if (skill.isBeforeCdEndPoint(frameId)) {
                    skillBeforeEnd(frameId, skill);
                    // Skill id -106 is the healing skill; its effect is applied when the wind-up
                    // ends.
                    if (skill.id == -106) {
                        //恢复血量
                        hpadd(frameId);
                    }
                    // A non-zero liftMid means something is being carried, so a shooting skill
                    // throws it when the wind-up ends.
                    if (liftMid != 0 && skill.isShoot) {
                        LiftHelper.throwx(this);
                    }
                    onIdle();
                } else {
                    skillBeforeCding(skill, frameId);
                }
                return;
            }
        }

        for (int si = skills.size - 1; si >= 0; si--) {
            final SkillZ skill = skills.get(si);
            // Skill ids are the same numbers as the key codes, which is why a key can be compared
            // with skill.id directly.
            if (skill.id == key) {
                if (skill.isCdEnd(frameId)) {
                    if (isHero) {
                        if (!isFirstView) {
                            if (skill.isShoot) {
                                // An AI-steered hero with auto-direction on turns to face the
                                // nearest target in range before shooting, and characterDir is
                                // then refreshed from the new transform.
                                GameBlockT target = AoiCheckT.findAround(this, i, j, 1, attackRound, true);
                                if (target != null && isAutoDir) {
                                    justSetYaw(FixedMath.toInt(target.getX()) - FixedMath.toInt(getX()),
                                            FixedMath.toInt(target.getZ()) - FixedMath.toInt(getZ()));
                                    FixedMath.rot(characterDir, transform);
                                }
                            }
                        }
                    }
                    skill.culcCdEndFrameId(frameId);
                    skillBeforeStart(skill, frameId);
                    // A hero holding SPACE gets status hited instead of attack and keeps the SPACE
                    // key, so the skill can repeat. Every other key is consumed once it is
                    // matched, even if the cooldown was not yet over.
                    if (isHero && key == KeysT.SPACE) {
                        status = hited;
                    } else {
                        status = attack;
                    }
                }
                if (isHero) {
                    if (key != KeysT.SPACE) {
                        key = KeysT.NONE;
                    }
                } else {
                    key = KeysT.NONE;
                }
                break;
            }
        }
    }

    public void skillBeforeCding(SkillZ skill, int frameId) {

    }

    public void skillBeforeEnd(int frameId, SkillZ skill) {

    }

    public void skillBeforeStart(SkillZ skill, int frameId) {

    }

    /**
     * Returns the id of the highest-index skill that is learned (level > 0), off cooldown and not
     * -105. It returns KeysT.NONE while dizzy, while winding up, or when no skill qualifies.
     */
    public int canUseSkill(int frameId) {
        if (buffs[BuffTypeT.DIZZY] > 0) {
            return KeysT.NONE;
        }
        if (isBeforeSkillCding(frameId)) {
            return KeysT.NONE;
        }
        for (int si = skills.size - 1; si >= 0; si--) {
            final SkillZ skill = skills.get(si);
            if (skill.id != -105 && skill.level > 0) {
                if (skill.isCdEnd(frameId)) {
                    return skill.id;
                }
            }
        }
        return KeysT.NONE;
    }

    public boolean canUseSkill(int frameId, int key) {
        if (buffs[BuffTypeT.DIZZY] > 0) {
            return false;
        }
        if (key == KeysT.SPEED_UP) {
            if (buffs[BuffTypeT.SPEED_SLOW] > 0) {
                return false;
            }
        }
        // Unary minus binds before %, so key -101 gives 101 % 100 = 1, the skill at index 1. A key
        // of -100 maps to index 0.
        int index = -key % 100;
        if (index >= skills.size) {
            return false;
        }
        SkillZ skill = skills.get(index);
        if (skill.level == 0) {
            return false;
        }
        // A lifting skill is refused while something is already carried (liftMid is non-zero).
        if (skill.isLift) {
            if (liftMid != 0) {
                return false;
            }
        }
        if (skill.isCdEnd(frameId)) {
            if (!isBeforeSkillCding(frameId)) {
                return true;
            }
        }
        return false;
    }

    public void idle() {
        key = KeysT.NONE;
        toKey = KeysT.NONE;
        angle = KeysT.NONE;
        toAngle = KeysT.NONE;
        if (status != idle) {
            onIdle();
        }
    }

    public void deathState() {
        key = KeysT.NONE;
        toKey = KeysT.NONE;
        angle = KeysT.NONE;
        toAngle = KeysT.NONE;
    }

    public boolean findLoad(int i, int j) {
        // The grid coordinates are passed to the pathfinder as (j, i), column first. moveOnPath
        // undoes this by reading coord.y as i and coord.x as j.
        return findLoad(stageGame.mapInfo, this.j, this.i, j, i);
    }

    public boolean findLoad(final MapInfo dto, final int si, final int sj, final int i, final int j) {
        // Searching from the unit's own cell gives false. The current path is only replaced when
        // A* returns a road whose index is not -1, so a failed search keeps the old path.
        if (si != i || sj != j) {
            dto.start = Node.obtain(si, sj);
            dto.end = Node.obtain(i, j);
            Road road = AStar.get().start(dto);
            if (road.index == -1) {
                return false;
            }
            this.path = road;
            return true;
        }
        return false;
    }

    public void touchPadKeyUp() {
        if (!alive) {
            return;
        }
        toAngle = KeysT.STOP;
        angleChange = true;
    }

    /**
     * Returns true for negative coordinates, cells outside Config.newX by Config.newZ, full areas,
     * and, for units of type 0 or 2, cells whose maps value is positive.
     */
    public boolean isCollision(Vector3 v) {
        if (v.x < 0 || v.z < 0) {
            return true;
        }
        // World units are converted to grid cells by shifting right by 2, so each cell spans 4
        // units; for example x = 13.7 gives cell 3.
        int i = (int) v.x >> 2;
        int j = (int) v.z >> 2;
        if (i < Config.newX && j < Config.newZ) {
            if (AoiCheckT.getArea(i, j).isFull()) {
                return true;
            }
            if (type == 0 || type == 2) {
                if (stageGame.maps[i][j] > 0) {
                    return true;
                }
            }
            // Side effect of a passing check: the unit's cell and its AoiCheckT area membership
            // are updated before the move is applied, which is how onCoordChange and reward pickup
            // get triggered.
            if (this.i != i || this.j != j) {
                onCoordChange(this.i, this.j, i, j);
                this.i = i;
                this.j = j;
            }
            return false;
        }
        return true;
    }

    /**
     * Clears the stat upgrades (atk, power, hitmax, cd), any knockback, the path and the buffs.
     * Level, exp, gold and maxhp are kept.
     */
    public void revive() {
        alive = true;
        visible = true;
        hp = maxhp;
        atk = 0;
        power = 1;
        hitmax = 1;
        cd = 0;
        angle = KeysT.NONE;
        deadCount = 0;
        backCount = 0;
        kickedCount = 0;
        kickSpeed = 100;
        kickedDirx = kickedDirz = 0;
        if (path != null) {
            path.done();
        }
        clearBuff();
        if (effected && isMy) {
            stageGame.checkHeroSelectColor();
            if (selected) {
                VGame.game.playSound("audio/7.ogg", position, true);
                stageGame.changeView();
            }
        }
    }

    public void clearBuff() {
        // Writes 0 into every active slot, which deactivates it without the side effects of
        // checkBuff's expiry (status reset, dizzy height restore).
        for (int i = 0; i < buffs.length; i++) {
            if (buffs[i] > 0) {
                buffs[i] = 0;
            }
        }
    }

    public void fixedUpdate(int frameId, byte control, boolean effected) {
        // position is refreshed from the transform first, because movement, the area checks and
        // the effects below all read it.
        transform.getTranslation(position);
        this.effected = effected;

        // Knockback lasts 10 ticks from onAttack, but the unit is only pushed while the count is
        // above 6, that is at 10, 9, 8 and 7: four moves at kickSpeed. The hit effect plays at 9,
        // and when the count reaches 0 the path is dropped and the status becomes hited.
        if (kickedCount > 0) {
            if (kickedCount > 6) {
                if (kickedCount == 9) {
                    if (effected) {
                        if (drawing) {
                            onAttackEffect();
                        }
                    }
                }
                move(kickedDirx, 0, kickedDirz, getSpeed());
            }
            kickedCount--;
            if (kickedCount < 1) {
                if (path != null) {
                    path.done();
                }
                status = hited;
            }
        } else if (buffs[BuffTypeT.DIZZY] == 0) {
            FixedMath.rot(characterDir, transform);

            // angle values 0 to 120 are movement directions; values outside that range, such as
            // KeysT.NONE, mean standing still. Movement is suppressed while a skill winds up.
            if (angle >= 0 && angle <= 120) {
                if (!isBeforeSkillCding(frameId)) {
                    // backCount, set by scanx for ranged units, walks the unit backwards against
                    // characterDir for that many ticks.
                    if (backCount > 0) {
                        move(-characterDir.x, characterDir.y, -characterDir.z, getSpeed());
                        backCount--;
                        if (backCount <= 0) {
                            status = hited;
                        }
                    } else {
                        if (isFirstView) {
                            if (isHero && selected && noActionCnt < NO_ACTION_LIMIT) {
                                moveControl();
                            } else {
                                move(characterDir, getSpeed());
                            }
                        } else {
                            move(characterDir, getSpeed());
                        }
                        onMoveForward(frameId);
                    }
                }
            }
            checkSkill(frameId);
        }
        // checkBuff and scanx run even during knockback or dizziness, so buffs still expire and
        // burning still ticks.
        checkBuff(frameId);
        scanx(frameId);
        if (selected && isHero) {
            onControl(frameId, control);
            // Only a selected hero counts idle ticks. Any non-NONE control resets the count, which
            // hands steering back to the player.
            if (control == KeysT.NONE) {
                noActionCnt++;
            } else {
                noActionCnt = 0;
            }
        }
    }

    public void onMoveForward(int frameId) {

    }

    public void onControl(int frameId, byte control) {
        if (control == KeysT.NONE) {
            return;
        }
        // Controls 0 to 120 are directions. 121 to 123 are reached only as LEFT, RIGHT or another
        // command, and the other command stops walking.
        if (control >= 0 && control <= 123) {
            angle = control;
            if (isFirstView) {
                if (angle < 121) {
                    // First-person direction is relative to the current facing, offset by 30. For
                    // example, yaw 10 with stick angle 30 gives conYawIndex = norDegrees(10),
                    // which moveControl uses as a table index.
                    conYawIndex = norDegrees(yaw + angle - 30);
                } else if (angle == KeysT.LEFT) {
                    // LEFT and RIGHT turn the unit by 4 in yaw per tick; the camera refocuses only
                    // for the player's own selected unit with effects on.
                    setYaw(norDegrees(yaw - 4));
                    if (effected && isMy && selected) {
                        focus(stageGame.camera);
                    }
                } else if (angle == KeysT.RIGHT) {
                    setYaw(norDegrees(yaw + 4));
                    if (effected && isMy && selected) {
                        focus(stageGame.camera);
                    }
                } else {
                    if (status == walk) {
                        onIdle();
                    }
                }
            } else {
                if (angle < 121) {
                    setYaw(angle);
                } else {
                    if (status == walk) {
                        onIdle();
                    }
                }
            }
        }
        // Controls from -108 to -99 are skill or command keys; they are stored as the pending key
        // that checkSkill matches against skill ids.
        if (control >= -108 && control <= -99) {
            key = control;
            keyChange(frameId, control);
        }
        if (control == KeysT.VIEW_CHANGE) {
            isFirstView = !isFirstView;
            if (effected && isMy) {
                stageGame.changeView();
            }
        }
    }

    public void keyChange(int frameId, byte key) {
        // Speed-up also abandons the current path, so after the boost the AI searches for a new
        // route.
        if (key == KeysT.SPEED_UP) {
            speedup(frameId);
            if (path != null) {
                path.done();
            }
        } else if (key == KeysT.AUTO_DIR) {
            isAutoDir = !isAutoDir;
            if (isMy && selected) {
                stageGame.onChangeAutoDir(isAutoDir);
            }
        }else if (key == KeysT.REFRESH_ARMY ){
            refreshArmy();
        }
    }

    /**
     * Spends 5 gold to reroll the four purchasable army slots from the map's ArmyRule list.
     * Without armyIds, or with less than 5 gold, nothing happens. armyIds needs at least four
     * entries.
     */
    public void refreshArmy() {
        if (this.armyIds == null) {
            return;
        }
        if (gold < 5) {
            return;
        }
        gold -= 5;
        Arrays.fill(armyIds, 0);

        Random random = stageGame.random;
        Array<Integer> mids = new Array<>(4);
        ArmyType[] armyTypes = ArmyRule.getArmyIds(StageGameT.roomDto.mapId);
        boolean find;
        // A random pick that repeats a mid already chosen leaves its slot at 0. For example, picks
        // A, B, A, C give {A, B, 0, C}, so fewer than four options may be offered.
        for (int i = 0; i < 4; i++) {
            int index = random.nextInt(armyTypes.length);
            ArmyType type = armyTypes[index];
            find = false;
            Iterator<Integer> iterator = mids.iterator();
            while (iterator.hasNext()) {
                if (iterator.next() == type.mid) {
                    find = true;
                    break;
                }
            }
            if (!find) {
                mids.add(type.mid);
                this.armyIds[i] = type.mid;
            }
        }
        if (effected && isMy && selected) {
            stageGame.refreshGold();
            DialogHeroBuy buy = stageGame.game.getDialog(DialogHeroBuy.class);
            if (buy != null) {
                buy.viewArmy();
            }
        }

    }

    public void speedup(int frameId) {
        // Setting angle to 0 makes fixedUpdate walk forward during the 20-frame speed buff.
        angle = 0;
        addBuff(frameId, BuffTypeT.SPEED_UP, 20);
    }

    public void hpadd(int frameId) {
        // Plays the heal sound and effect at ground level only when effects are on and the unit is
        // being drawn.
        AoeUtilT.aoeDo(frameId, this, 1, 50);
        if (effected) {
            if (drawing) {
                VGame.game.playSound("audio/3.ogg", position);
                ParticleEffekseer effekseer = EffekUtilA.get().hpadd;
                effekseer.transform.setTranslation(position.x, 0.2f, position.z);
                effekseer.play();
            }
        }
    }

    /**
     * Input-free ticks for the selected hero, compared against NO_ACTION_LIMIT.
     */
    public int noActionCnt;
    
    public void move(Vector3 dir, int speed) {
        move(dir.x, dir.y, dir.z, speed);
    }

    /**
     * The step is speed times direction, computed in fixed-point, with the vertical part always
     * dropped. A blocked step raises stuck, and after 11 blocked steps in a row the path is
     * dropped so that the AI replans. A successful step resets the counter.
     */
    public void move(float dx, float dy, float dz, int speed) {
        walkDir.set(dx, 0, dz);
        FixedMath.scl(walkDir, speed);
        transform.getTranslation(nextPostion);
        FixedMath.add(nextPostion, walkDir);
        if (!isCollision(nextPostion)) {
            this.setPosition(nextPostion);
            stuck = 0;
        } else {
            stuck++;
            if (stuck > 10) {
                stuck = 0;
                if (path != null) {
                    path.done();
                }
            }
        }
        // The camera follows only the player's own selected unit, and not while the view is being
        // dragged or the minimap is touched.
        if (effected && isMy && selected && !stageGame.touchDraggeding && !stageGame.touchMinimap) {
            follow(stageGame.camera);
        }
    }

    public void moveControl() {
        if (conYawIndex < 0) {
            return;
        }
        // Direction comes from FixedMath lookup tables indexed by conYawIndex, not from
        // characterDir. A blocked move here does not count towards stuck.
        float z = FixedMath.M00_M22[conYawIndex];
        float x = FixedMath.M02_M20[conYawIndex];
        walkDir.set(x, 0, z);
        FixedMath.scl(walkDir, getSpeed());
        transform.getTranslation(nextPostion);
        FixedMath.add(nextPostion, walkDir);
        if (!isCollision(nextPostion)) {
            this.setPosition(nextPostion);
        }

        if (effected && isMy && selected && !stageGame.touchDraggeding && !stageGame.touchMinimap) {
            follow(stageGame.camera);
        }
    }

    public void onCoordChange(int oi, int oj, int ni, int nj) {
        // The old area must contain this unit. A failed removal is only logged with a stack trace
        // and does not stop the move.
        if (!AoiCheckT.getArea(oi, oj).remove(this)) {
            System.out.println(mid + " not remove = " + oi + " - " + oj);
            Thread.dumpStack();
        }
        AreaT areaT = AoiCheckT.getArea(ni, nj);
        if (areaT == null) {
            System.out.println(ni + " - " + nj + " not exit list");
        }
        areaT.add(this);
        // Only heroes pick up rewards. A reward is consumed only when onPickedReward accepts it;
        // otherwise it stays alive in the cell.
        if (areaT.reward != null) {
            if (areaT.reward.alive) {
                if (isHero && onPickedReward(areaT.reward)) {
                    areaT.reward.alive = false;
                    if (effected) {
                        if (drawing) {
                            VGame.game.playSound("audio/0.ogg", position, selected);
                        }
                    }
                }
            }
        }
    }

    public void setY(float y) {
        this.setPosition(position.x, y, position.z);
    }

    /**
     * Returns false to leave the reward in place, which happens when health is already full or the
     * reward type is unknown. Each stat is capped: atk at 15, maxhp at 400, power at 4, hitmax at
     * 8, and cd at 2 upgrades.
     */
    public boolean onPickedReward(RewardT rt) {
        if (rt.mid == RewardTypeT.hp) {
            if (hp < maxhp) {
                addHp(40);
            } else {
                return false;
            }
        } else if (rt.mid == RewardTypeT.atk) {
            atk++;
            if (atk > 15) {
                atk = 15;
            }
        } else if (rt.mid == RewardTypeT.maxhp) {
            maxhp += 10;
            if (maxhp > 400) {
                maxhp = 400;
            }
        } else if (rt.mid == RewardTypeT.power) {
            power++;
            if (power > 4) {
                power = 4;
            }
        } else if (rt.mid == RewardTypeT.hitmax) {
            hitmax++;
            if (hitmax > 8) {
                hitmax = 8;
            }
        } else if (rt.mid == RewardTypeT.cd) {
            if (cd < 2) {
                cd++;
                onSkillCdReduce();
            }
        } else {
            return false;
        }
        return true;
    }

    public void onSkillCdReduce() {

    }

    /**
     * Priority is knockback speed, then slow (16), then speed-up (80), then the unit's own speed.
     * Slow wins when both buffs are active.
     */
    public int getSpeed() {
        if (kickedCount > 0) {
            return kickSpeed;
        }
        int sp = speed;
        if (buffs[BuffTypeT.SPEED_SLOW] > 0) {
            sp = 16;
        } else if (buffs[BuffTypeT.SPEED_UP] > 0) {
            sp = 80;
        }
        return sp;
    }

    /**
     * Records the key as pending only if the skill could be used now. The toKey/keyChange pair is
     * the handoff for input.
     */
    public void actionKeyDown(int frameId, byte key) {
        if (!alive) {
            return;
        }
        if (canUseSkill(frameId, key)) {
            toKey = key;
            keyChange = true;
        }
    }

    public void actionKeyUp(int frameId, byte key) {
        if (!alive) {
            return;
        }
        // A pending FIRE_STOP is never overwritten by a key release.
        if (toKey != KeysT.FIRE_STOP) {
            toKey = key;
            keyChange = true;
        }
    }

    public void changeAutoDir() {
        if (!alive) {
            return;
        }
        // Auto-direction cannot be toggled in first-person view.
        if (isFirstView) {
            return;
        }
        toKey = KeysT.AUTO_DIR;
        keyChange = true;
    }

    //buff [ 0 减速 ]
    public void checkBuff(int frameId) {
        // A buff expires on the first frame after its stored end; a buff ending at 160 is cleared
        // at frame 161. Expiry of a slow or speed-up returns status to idle, and expiry of
        // dizziness drops the unit back to orgY and stops the hover.
        int end;
        for (int i = 0; i < buffs.length; i++) {
            end = buffs[i];
            if (end > 0) {
                if (frameId > end) {
                    buffs[i] = 0;
                    if (i == BuffTypeT.SPEED_SLOW || i == BuffTypeT.SPEED_UP) {
                        status = idle;
                    }
                    if (i == BuffTypeT.DIZZY) {
                        transform.val[Matrix4.M13] = orgY;
                        up = false;
                        down = false;
                    }
                } else {
                    if (i == BuffTypeT.BURNING) { //燃烧
                        // Burning deals damage only on frames divisible by 10. The default
                        // 80-frame burn therefore hits about 8 times, about 64 hp.
                        if (frameId % 10 == 0) {
                            onBurning();
                        }
                    }
                }
            }
        }
    }

    public void addBuff(int frameId, int buffType) {
        addBuff(frameId, buffType, 0);
    }

    public void addBuff(int frameId, int buffType, int round) {
        if (buffType < 0) {
            return;
        }
        // A positive round gives an exact duration. Otherwise the defaults are GOD 40, BURNING 80,
        // DIZZY 60 and 50 for any other type. Adding a buff again restarts its timer from the
        // current frame instead of extending it.
        if (round > 0) {
            buffs[buffType] = frameId + round;
        } else {
            if (buffType == BuffTypeT.GOD) {
                buffs[buffType] = frameId + 40;
            } else if (buffType == BuffTypeT.BURNING) {
                buffs[buffType] = frameId + 80;
            } else if (buffType == BuffTypeT.DIZZY) {
                buffs[buffType] = frameId + 60;
            } else {
                buffs[buffType] = frameId + 50;
            }
        }
        if (buffType == BuffTypeT.DIZZY) {
            // Only type 0 units start the dizzy hover in render.
            if (type == 0) {
                up = true;
            }
        }
        if (effected) {
            if (drawing) {
                if (buffType == BuffTypeT.GOD) {
                    ParticleEffekseer effekseer = EffekUtilA.get().god;
                    effekseer.transform.setTranslation(position.x, 1, position.z);
                    effekseer.play();
                } else if (buffType == BuffTypeT.SPEED_UP) {
                    VGame.game.playSound("audio/wulin/swoosh.mp3", position, selected);
                }
            }
        }
    }

    public void scanx(int frameId) {
        // The AI skips this tick while the player steers the selected hero, while dizzy, off every
        // fifth frame, or while a skill winds up.
        if (selected && isHero && noActionCnt < NO_ACTION_LIMIT) {
            return;
        }
        if (buffs[BuffTypeT.DIZZY] > 0) {
            return;
        }
        if (frameId % 5 != 0) {
            return;
        }
        if (isBeforeSkillCding(frameId)) {
            return;
        }
        // After setHitwall the next scans skip targeting. hitwall counts down 3, 2, 1, and
        // targeting resumes once it is below 2, which is two scans later.
        if (hitwall < 2) {
            GameBlockT block = AoiCheckT.findAround(this, i, j, startRound, attackRound, true);
            if (block != null) {
                int mkey = canUseSkill(frameId);
                int detalx = FixedMath.toInt(block.getX()) - FixedMath.toInt(getX());
                int detaly = FixedMath.toInt(block.getZ()) - FixedMath.toInt(getZ());
                // A ranged unit that is not stuck and is closer than attackRound to a unit (type
                // below 2) faces it, sets backCount to 10 to retreat, and queues its ready skill.
                if (ranged && stuck == 0 && block.type < 2) {
                    if (FixedMath.calcH(i, j, block.i, block.j) < attackRound) {
                        justSetYaw(detalx, detaly);
                        backCount = 10;
                        angle = 0;
                        key = (byte) mkey;
                        return;
                    }
                }
                if (mkey !=KeysT.NONE) {
                    onAction(detalx,detaly,mkey);
                }
                return;
            }
            // No target in range, so any queued skill key is dropped.
            key = KeysT.NONE;
        } else {
            hitwall--;
        }
        // During speed-up the unit keeps running straight and ignores paths and pursuit.
        if (buffs[BuffTypeT.SPEED_UP] > 0) {
            return;
        }
        if (path != null) {
            if (!path.isDone()) {
                key = KeysT.NONE;
                moveOnPath(path);
                return;
            }
        }
        // A target further out is chased with A*. If no route is found the unit wanders via
        // around.
        if (scanRound > attackRound) {
            GameBlockT block = AoiCheckT.findAround(this, i, j, attackRound + 1, scanRound, true);
            if (block != null) {
                if (!findLoad(block.i, block.j)) {
                    around(frameId);
                }
                return;
            }
        }
        autoFind(frameId);
        if (isHero) {
            autoBuyArmy(frameId);
        }

    }

    /**
     * Runs every 200 frames while gold is at least 1. On multiples of 600 it rerolls the offer;
     * otherwise, with more than 40 gold, it buys whatever is in slot 0, which may be 0 after a
     * reroll.
     */
    public void autoBuyArmy(int frameId) {
        if (gold < 1) {
            return;
        }
        if (frameId % 200 != 0) {
            return;
        }
        if (frameId % 600 == 0) {
            refreshArmy();
        } else {
            if (gold > 40) {
                if (armyIds == null) {
                    return;
                }
                int midx = armyIds[0];
                stageGame.addArmy(heroIndex, midx);
            }
        }
    }

    public void autoFind(int frameId) {
        // Only camp > 0 units of type 0 seek targets, and only after frame 101.
        if (camp <= 0 || type != 0) {
            return;
        }
        if (frameId > 101) {
            if (isHero) {
                autoFindEachOther(frameId);
            } else {
                // Even-id camp-2 non-heroes that have never revived collect rewards during the
                // first 1200 chapter frames.
                if (camp == 2) {
                    if ((id & 1) == 0) {
                        if (reviveCount == 0) {
                            if (stageGame.chaperFrameId < 1200) {
                                autoFindReward(frameId);
                                return;
                            }
                        }
                    }
                }
                autoFindEachOther(frameId);
            }
        }
    }

    public void onAction(int detalx, int detaly, int mkey) {
        angle = KeysT.NONE;
        justSetYaw(detalx, detaly);
        key = (byte) mkey;
    }

    public void setHitwall() {
        hitwall = 3;
    }

    /**
     * Picks the first reward more than 4 cells away. Otherwise it picks the farthest nearby one.
     * For example, with distances 2, 3, 6 it keeps 2, then 3, then stops at 6.
     */
    public void autoFindReward(int frameId) {
        if (path != null) {
            if (!path.isDone()) {
                return;
            }
        }
        if (buffs[BuffTypeT.SPEED_UP] > 0) {
            return;
        }
        GameObjectT obj;
        Array<RewardT> rewards = stageGame.rewards;
        obj = null;
        int l = 0;
        int c;
        for (int i = 0; i < rewards.size; i++) {
            RewardT rt = rewards.get(i);
            if (rt.alive) {
                c = FixedMath.calcH(this.i, j, rt.i, rt.j);
                if (c > 4) {
                    obj = rt;
                    break;
                } else {
                    if (l == 0 || c > l) {
                        obj = rt;
                        l = c;
                    }
                }
            }
        }
        if (obj != null) {
            if (!findLoad(obj.i, obj.j)) {
                around(frameId);
            }
        } else {
            around(frameId);
        }
    }

    /**
     * Targets the first living enemy (type below 2) within 12 cells, or else the nearest one. No
     * route to it falls back to around; finding no enemy leaves the unit as it is.
     */
    public void autoFindEachOther(int frameId) {
        if (path != null) {
            if (!path.isDone()) {
                return;
            }
        }
        if (buffs[BuffTypeT.SPEED_UP] > 0) {
            return;
        }
        Array<GameBlockT> units = stageGame.units;
        GameObjectT obj = null;
        int l = 0;
        int c;
        for (int i = 0; i < units.size; i++) {
            GameBlockT ut = units.get(i);
            if (ut.alive && ut.type < 2) {
                if (ut.camp != camp) {
                    c = FixedMath.calcH(this.i, j, ut.i, ut.j);
                    if (c < 12) {
                        obj = ut;
                        break;
                    } else {
                        if (l == 0 || c < l) {
                            obj = ut;
                            l = c;
                        }
                    }
                }
            }
        }
        if (obj != null) {
            if (!findLoad(obj.i, obj.j)) {
                around(frameId);
            }
        }
    }

    /**
     * Every 80 frames, walks forward and queues any ready skill. A stuck unit also turns 30 in
     * yaw, one way for odd ids and the other way for even ids, so neighbours split apart.
     */
    public void around(int frameId) {
        if (frameId % 80 != 0) {
            return;
        }
        angle = 0;
        int skillKey = canUseSkill(frameId);
        if (skillKey != KeysT.NONE) {
            key = (byte) skillKey;
        }
        if (stuck > 0) {
            int rote = -30;
            if ((id & 1) != 0) {
                rote = 30;
            }
            setYaw(norDegrees(yaw + rote));
        }
    }

    public void moveOnPath(Road road) {
        if (road.isDone()) {
            angle = KeysT.NONE;
            key = KeysT.NONE;
            return;
        }
        Coord coord = road.peek();
        // Reaching the next waypoint pops it and waits for the next scan. Otherwise the unit faces
        // the waypoint and walks.
        if (FixedMath.calcH(i, j, coord.y, coord.x) <= 0) {
            road.next();
            return;
        }
        setYaw(FixedMath.calYaw(i, j, coord.y, coord.x));
        angle = 0;
    }

    public void justSetYaw(int detalx, int detaly) {
        // Fixed-point atan2 of the grid offset, divided by 3 and normalised, gives the yaw used
        // here.
        setYaw(norDegrees(FixedMath.atan2_fp(detalx, detaly) / 3));
    }

    public void follow(PerspectiveCamera camera) {
        if (effected) {
            if (isFirstView) {
                focus(camera);
            } else {
                godFollow(camera);
            }
        }
    }

    public void godFollow(PerspectiveCamera camera) {
        // Top-down view: the camera keeps its height and moves in the horizontal plane with a
        // fixed Config offset.
        camera.position.set(position.x + Config.followOffsetX, camera.position.y, position.z + Config.followOffsetZ);
        camera.update();
    }

    public void focus(PerspectiveCamera camera) {
        if (!alive) {
            return;
        }
        // First-person camera: 4 units behind the unit along characterDir and 4 units up, looking
        // along the facing while keeping its vertical direction.
        camera.position.set(position).add(tmpV.set(characterDir).scl(-4)).add(0, 4, 0);
        camera.direction.set(characterDir.x, camera.direction.y, characterDir.z);
        camera.update();
    }

    public void onDeading() {
        // Called per frame while dead; the body stays visible for 80 calls and is hidden on the
        // 81st.
        deadCount++;
        if (deadCount > 80) {
            visible = false;
            deadCount = 0;
        }
    }

    public void onBulletCollision(BaseBulletT bt, int frameId) {
        // Defend halves damage, and at least 1 hp is always taken; for example atk 3 under defend
        // gives 1, and atk 1 gives 1. God units take no damage but are still hit.
        int damage = bt.atk;
        if (buffs[BuffTypeT.DEFEND] > 0) {
            damage /= 2;
        }
        if (damage < 1) {
            damage = 1;
        }
        if (!isGod) {
            hp = hp - damage;
        }
        if (hp > 0) {
            onAttack(bt, frameId);
        } else {
            
            // Certain mids are turned to the shooter's yaw before dying, so they fall in the
            // direction of the hit.
            if (bt.owner != null && (mid == -10 || mid == -5 || mid == -3 || mid > 5)) {
                setYaw(bt.owner.yaw);
                FixedMath.rot(characterDir, transform);
            }
            
            doDead();
            // Killing a unit (type below 2) gives the shooter 1 gold and 1 exp.
            if (type < 2) {
                if (bt.owner != null) {
                    bt.owner.gold++;
                    bt.owner.addExp(1);
                    if (bt.owner.isMy && bt.owner.selected) {
                        stageGame.refreshGold();
                    }
                }
            }
        }
    }

    public void doDead() {
        // doGone runs first so that the unit is out of its area before the stage handles the
        // death.
        doGone();
        stageGame.onBlockDeath(this);
        onDead();
        if (effected) {
            if (drawing) {
                setY(orgY);
            }
        } else {
            visible = false;
        }
    }

    public void doGone() {
        alive = false;
        // Type 2 units block the map. All of them except mid -9 clear their map cell and the A*
        // path cache, so routes through that cell are found again.
        if (type == 2 && mid != -9) {
            stageGame.maps[i][j] = 0;
            AStar.path_map.clear();
        }
        removeFromArea();
        deathState();
    }

    public void onBurning() {
        if (alive) {
            if (!isGod) {
                // Burning ignores the defend buff. When it brings hp to 0 or below, doDead runs
                // from inside checkBuff.
                hp -= 8;
            }
            if (effected) {
                if (drawing) {
                    ParticleEffekseer effekseer = EffekUtilA.get().firelittle;
                    effekseer.transform.setTranslation(position.x, 2, position.z);
                    effekseer.play();
                }
            }
            if (hp <= 0) {
                doDead();
            }
        }
    }

    public void removeFromArea() {
        if (!AoiCheckT.getArea(i, j).remove(this)) {
            System.out.println(" error ! list not removeValue !!");
        }
    }

    public void addHp(int add) {
        hp += add;
        if (hp > maxhp) {
            hp = maxhp;
        }
    }

    public void onAttack(BaseBulletT bt, int frameId) {
        if (bt.owner != null) {
            // With bullet func 1 against a non-mech target, the shooter heals by the full bullet
            // atk.
            if (!isMech && bt.func == 1) { //吸血效果
                bt.owner.addHp(bt.atk);
                if (effected) {
                    if (drawing) { //效果
                        ParticleEffekseer effekseer = EffekUtilA.get().laserHit;
                        effekseer.transform.setTranslation(bt.owner.position.x, 3, bt.owner.position.z);
                        effekseer.play();
                    }
                }
            }
        }
        // bt.buffValue is the duration. 0 uses addBuff's default, and a negative buffType is
        // ignored.
        addBuff(frameId, bt.buffType, bt.buffValue);
        boolean kicked = false;
        if (type < 2 && bt.force > 0 && buffs[BuffTypeT.DEFEND] == 0) {
            // Knockback only happens when the force exceeds the target's mass, and not under
            // defend. The excess becomes kickSpeed; for example force 40 against mass 10 pushes at
            // 30.
            int kfs = bt.force - mass;
            if (kfs > 0) {
                kickedCount = 10;
                kickSpeed = kfs;
                kickedDirx = bt.dir.x;
                kickedDirz = bt.dir.z;
                kicked = true;
            }
        }
        if (effected) {
            if (drawing && !kicked) {
                // A unit that is attacking keeps its status and does not play the hit wobble.
                if (status != attack) {
                    onAttackEffect();
                    status = hited;
                }
            }
        }
    }

    public void onAttackEffect() {
        if (yaw == 0) {
            if (attacking == 0) {
                attacking = 2;
            }
        }
    }

    public void addExp(int add) {
        if (level >= skills.size) {
            return;
        }
        exp += add;
        // The exp needed per level is levelExp times level: 8 for level 1 and 16 for level 2.
        // Leftover exp carries over, but only one level is gained per call. The level stops rising
        // once it reaches the number of skills.
        if (exp >= levelExp * level) {
            exp -= levelExp * level;
            level++;
            onLevelup();
        }
    }

    public void onLevelup() {
        // Each level unlocks the first skill still at level 0, in index order.
        for (int si = 0; si < skills.size; si++) {
            final SkillZ skill = skills.get(si);
            if (skill.level == 0) {
                skill.level = 1;
                if (isMy && selected) {
                    stageGame.onSkillAdd(mid, skill);
                }
                break;
            }
        }
    }

    public void onDead() {
        visible = false;
    }

    @Override
    public void draw(ShapeRenderer shapeRenderer) {
        drawProgress(shapeRenderer, this.hp, this.maxhp);
    }

    public void drawProgress(ShapeRenderer shapeRenderer, float hp, float maxhp) {
        if (camp == 1) {
            shapeRenderer.setColor(Color.GREEN);
        } else {
            shapeRenderer.setColor(Color.RED);
        }
        // Filled width is the hp fraction of 16 pixels, clamped at 0 below. For example, 30 of 40
        // hp gives 12. Green means camp 1, red any other camp.
        float size = hp / maxhp;

        if (size < 0) {
            size = 0;
        }
        shapeRenderer.rect(screenPos.x - 6, screenPos.y + 55, size * 16, 2);
    }

    @Override
    public void drawText(Batch batch, FreeBitmapFont font) {
        // Gold marks the player's own units; white is used for all others.
        if (isMy) {
            font.setColor(Color.GOLD);
        } else {
            font.setColor(Color.WHITE);
        }
        font.draw(batch, name, screenPos.x - 20, screenPos.y + 70);
    }

}
