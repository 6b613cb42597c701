/*
 * Turns a map code or army id into a unit or block for the game stage. A switch picks a pooled
 * instance or builds one on its own model, and create then sets the fields every kind shares:
 * position, owning stage, code and shader tag. It calls onModelFinish after those are set and
 * chooses a shadow last, from the built unit's type. A code missing from the switch throws, so a
 * map or spawn with an unknown code fails here.
 */
package com.zalvovan.viewt.utils;

import com.badlogic.gdx.graphics.g3d.Model;
import com.zalvovan.R.model;
import com.zalvovan.shader.ShaderType;
import com.zalvovan.viewt.models.GameBlockT;
import com.zalvovan.viewt.models.Shadow;
import com.zalvovan.viewt.models.army.*;
import com.zalvovan.viewt.models.building.*;
import com.zalvovan.viewt.models.natural.Diaoji;
import com.zalvovan.viewt.models.natural.Pillar;
import com.zalvovan.viewt.models.natural.TreeT;
import com.zalvovan.viewt.stages.StageGameT;

import var3d.net.center.VGame;

/**
 * Makes the unit or block of a map code or army id at (x, y, z).
 */
public class UnitFatoryT {

    /**
     * Blocks and trees come from their pools; the campfire (-9) is a Gas and the gatling (-11) a
     * Roller, each with its own model. Units of type below 2 other than the statue get a blob
     * shadow; the others cast the stage's shadow map.
     */
    public static GameBlockT create(StageGameT stage, float x, float y, float z, int mid) {
        // Pooled kinds (the block codes, -3 and -5) come from obtain without the position; the
        // rest are built at (x, y, z) on their model. Both -11 and -13 build a Roller and both -9
        // and -15 a Gas, each on a different model, so the class alone does not tell the code; mid
        // is stored below for that.
        GameBlockT b = switch (mid) {
            case 1 -> Brick.obtain();
            case 2 -> Iron.obtain();
            case -3 -> TreeT.obtain();
            case -5 -> Diaoji.obtain();
            case 6 -> House.obtain();
            case 7 -> Shuini.obtain();
            case 8 -> Minfang.obtain();
            case 9 -> Gaolou.obtain();
            case -6 -> new Center(m(model.center), x, y, z);
            case -9 -> new Gas(m(model.campfire), x, y, z);
            case -10 -> new Pillar(m(model.pillar), x, y, z);
            case -11 -> new Roller(m(model.gatling), x, y, z);
            case -12 -> new Holicopter(m(model.holicopter), x, y, z);
            case -13 -> new Roller(m(model.roller), x, y, z);
            case -14 -> new Fan(m(model.fan), x, y, z);
            case -15 -> new Gas(m(model.gas), x, y, z);
            case -16 -> new Oil(m(model.oil), x, y, z);
            case -17 -> new Excava(m(model.excava), x, y, z);
            case -18 -> new Tractor(m(model.tractor), x, y, z);
            case -19 -> new Bird(m(model.bird), x, y, z);
            case -20 -> new TankA(m(model.tank), x, y, z);
            case -21 -> new MechA(m(model.mech), x, y, z);
            case -22 -> new KnightA(m(model.knight), x, y, z);
            case -23 -> new ArcherA(m(model.archer), x, y, z);
            case -24 -> new TrexA(m(model.trex), x, y, z);
            case -25 -> new Niu(m(model.orc), x, y, z);
            case -26 -> new ZombieA(m(model.zombie), x, y, z);
            case -27 -> new Zombiex(m(model.zombiex), x, y, z);
            case -28 -> new TrexaA(m(model.trexa), x, y, z);
            case -29 -> new Fat(m(model.fat), x, y, z);
            case -30 -> new Wolf(m(model.wolf), x, y, z);
            case -31 -> new Soldier(m(model.soldier), x, y, z);
            case -32 -> new KulouA(m(model.kulou), x, y, z);
            case -34 -> new Guai1(m(model.guai1), x, y, z);
            case -35 -> new Guai2(m(model.guai2), x, y, z);
            case -36 -> new DragonA(m(model.dragon), x, y, z);
            case -37 -> new Bug(m(model.bug), x, y, z);
            case -38 -> new Thrower(m(model.thrower), x, y, z);
            case -39 -> new Stalker(m(model.stalker), x, y, z);
            case -40 -> new Guaibig(m(model.guaibig), x, y, z);
            case -41 -> new Pangzi(m(model.pangzi), x, y, z);
            case -42 -> new Demon(m(model.demon), x, y, z);
            case -43 -> new Demon2(m(model.demon2), x, y, z);
            case -44 -> new RoadRoller(m(model.roadroller), x, y, z);
            case -45 -> new Bomber(m(model.bomber), x, y, z);
            case -46 -> new Tall(m(model.tall), x, y, z);
            case -47 -> new Hook(m(model.hook), x, y, z);
            case -48 -> new Goblin(m(model.goblin), x, y, z);
            case -49 -> new Priest(m(model.priest), x, y, z);
            case -50 -> new Cannon(m(model.cannon), x, y, z);
            case -51 -> new Pter(m(model.pter), x, y, z);
            case -70 -> new Girl(m(model.girl), x, y, z);
            case -71 -> new YellowGirl(m(model.yellowgirl), x, y, z);
            case -72 -> new GreenHat(m(model.greenhat), x, y, z);
            case -73 -> new BlackHat(m(model.blackhat), x, y, z);
            case -74 -> new Pirate(m(model.pirate), x, y, z);
            case -75 -> new Woman(m(model.woman), x, y, z);
            case -76 -> new Sgirl(m(model.sgirl), x, y, z);
            case -77 -> new Bot(m(model.bot), x, y, z);
            case -78 -> new Tank2(m(model.tank2), x, y, z);
            case -79 -> new Excar(m(model.excar), x, y, z);
            // Throwing instead of returning null makes a bad code fail here, with the code in the
            // message, rather than later on a null unit.
            default -> throw new IllegalArgumentException("no unit for mid " + mid);
        };
        // Set for every kind because pooled ones arrive without the position; constructed ones
        // simply get it again.
        b.setPosition(x, y, z);
        b.stageGame = stage;
        b.mid = mid;
        b.userData = ShaderType.UNIT;
        // Called only after position, stage, code and shader tag are in place, and before the
        // shadow test reads b.type.
        b.onModelFinish();
        // Units of type 0 or 1 get a pooled blob Shadow scaled by their shadowRadius; the centre
        // (-6) gets none even with a type below 2, and units of type 2 or more get none here.
        if (b.type < 2 && mid != -6) {
            b.shadow = Shadow.obtain();
            b.shadow.setScale(b.shadowRadius);
        }
        return b;
    }

    /**
     * Every constructed kind in the switch gets its model by path through the running game.
     */
    private static Model m(String path) {
        return VGame.game.getModel(path);
    }
}
