/*
 * Provides one shared holder for particle effects played through the Effekseer library. Callers
 * get the single instance with get(), call init once with the scene camera, and then read the
 * public effect fields and call draw each frame. init starts the Effekseer runtime and creates a
 * manager bound to that camera. loadAll then creates each effect on that manager and loads its
 * file from the efks folder. isLoad stops the loading from running twice.
 */
package com.zalvovan.viewt.effekseer;

import br.com.johnathan.gdx.effekseer.api.EffekseerManager;
import br.com.johnathan.gdx.effekseer.api.ParticleEffekseer;

import com.badlogic.gdx.graphics.Camera;

@SuppressWarnings({"UnusedDeclaration"})
public class EffekUtilA {
    // Created eagerly when the class loads; the private constructor keeps this the only instance.
    private static final EffekUtilA instance = new EffekUtilA();
    // Becomes true at the end of loadAll whether or not a load threw, so later calls to loadAll
    // return at once.
    public boolean isLoad;
    // Null until init runs; every effect below is created against it, and draw forwards to it.
    public EffekseerManager manager;
    //爆炸小
    public ParticleEffekseer boomsmall;
    //海绵
    public ParticleEffekseer smallWater;
    //核弹爆炸
    public ParticleEffekseer hited;
    //烟尘
    public ParticleEffekseer fire;
    //放电
    public ParticleEffekseer lightningStrike;
    //闪电
    public ParticleEffekseer lightning;
    //闪电（小）
    public ParticleEffekseer lightningsamll;
    //紫色烟尘
    public ParticleEffekseer smoke;
    //烟尘
    public ParticleEffekseer smokebig;
    //冰冻
    public ParticleEffekseer smokeup;
    //火
    public ParticleEffekseer firesmokeup;
    public ParticleEffekseer fireball;
    public ParticleEffekseer firelittle;
    public ParticleEffekseer firegreen;
    //撞击(大)
    public ParticleEffekseer hit_eff;
    //圈
    public ParticleEffekseer around;
    //圈(大)
    public ParticleEffekseer aroundb;
    //陷阱
    public ParticleEffekseer aroundin;
    //激光
    public ParticleEffekseer laser;
    public ParticleEffekseer laserHit;
    public ParticleEffekseer laserFire;
    //气场
    public ParticleEffekseer aura;
    public ParticleEffekseer aura_green;
    //打击效果(摄影机晕眩)
    public ParticleEffekseer hit_effx;
    //打击效果
    public ParticleEffekseer hit_eff2;
    public ParticleEffekseer hitbig;
    public ParticleEffekseer hpadd;
    public ParticleEffekseer push;
    public ParticleEffekseer pushlittle;

    public ParticleEffekseer laser5;
    public ParticleEffekseer laserAll;
    public ParticleEffekseer god;
    public ParticleEffekseer oneSmoke;
    public ParticleEffekseer missileBoost;
    public ParticleEffekseer magicFire1;
    public ParticleEffekseer magicFire2;
    public ParticleEffekseer halo;
    public ParticleEffekseer sword1;
    public ParticleEffekseer blood;

    private EffekUtilA() {
    }

    // Returns the same instance every time; nothing in it is set up until init is called.
    public static EffekUtilA get() {
        return instance;
    }

    // Must run before draw or any use of the effect fields, which stay null until loading reaches
    // them.
    public void init(Camera camera) {
        EffekseerManager.InitializeEffekseer();
        manager = new EffekseerManager(camera);
        // Loading needs the manager just created, so it comes after the constructor call.
        loadAll();
    }

    private void loadAll() {
        if (isLoad) {
            return;
        }
        // Each effect is built in the same two steps: create it on the shared manager, then load
        // its .efk file; the blocks load in the order written.
        try {
            boomsmall = new ParticleEffekseer(manager);
            boomsmall.load("efks/01_Pierre01/boomsmall.efk", true);

            smallWater = new ParticleEffekseer(manager);
            smallWater.load("efks/02_Tktk03/SmallWater.efk", true);

            hited = new ParticleEffekseer(manager);
            hited.load("efks/01_AndrewFM01/hited.efk", true);

            fire = new ParticleEffekseer(manager);
            fire.load("efks/01_Pierre01/fire.efk", true);

            lightningStrike = new ParticleEffekseer(manager);
            lightningStrike.load("efks/01_Pierre01/LightningStrike.efk", true);

            lightning = new ParticleEffekseer(manager);
            lightning.load("efks/01_Pierre01/lightning.efk", true);

            lightningsamll = new ParticleEffekseer(manager);
            lightningsamll.load("efks/01_Pierre01/lightningsmall.efk", true);

            smoke = new ParticleEffekseer(manager);
            // The field name does not match the file: smoke plays PhantasmMeteor.efk.
            smoke.load("efks/01_Pierre01/PhantasmMeteor.efk", true);

            smokebig = new ParticleEffekseer(manager);
            smokebig.load("efks/01_Pierre01/smokebig.efk", true);

            smokeup = new ParticleEffekseer(manager);
            smokeup.load("efks/01_Pierre01/smokeup.efk", true);

            firesmokeup = new ParticleEffekseer(manager);
            firesmokeup.load("efks/01_Pierre01/firesmokeup.efk", true);

            fireball = new ParticleEffekseer(manager);
            // fireball is backed by frameball.efk.
            fireball.load("efks/01_Pierre01/frameball.efk", true);

            firelittle = new ParticleEffekseer(manager);
            firelittle.load("efks/01_Pierre01/firelittle.efk", true);

            firegreen = new ParticleEffekseer(manager);
            firegreen.load("efks/01_Pierre01/firegreen.efk", true);

            hit_eff = new ParticleEffekseer(manager);
            hit_eff.load("efks/00_Basic/hit_eff.efk", true);

            around = new ParticleEffekseer(manager);
            around.load("efks/01_Pierre02/around.efk", true);

            aroundb = new ParticleEffekseer(manager);
            aroundb.load("efks/01_Pierre02/aroundb.efk", true);

            aroundin = new ParticleEffekseer(manager);
            aroundin.load("efks/01_Pierre02/aroundin.efk", true);

            laser = new ParticleEffekseer(manager);
            laser.load("efks/00_Basic/Laser01.efk", true);

            laserHit = new ParticleEffekseer(manager);
            laserHit.load("efks/00_Basic/Laser01Hit.efk", true);

            laserFire = new ParticleEffekseer(manager);
            laserFire.load("efks/00_Basic/Laser03.efk", true);

            aura = new ParticleEffekseer(manager);
            aura.load("efks/01_Suzuki01/aura.efk", true);

            aura_green = new ParticleEffekseer(manager);
            aura_green.load("efks/01_Suzuki01/aura_green.efk", true);

            hit_effx = new ParticleEffekseer(manager);
            hit_effx.load("efks/01_AndrewFM01/hit_effx.efk", true);

            hit_eff2 = new ParticleEffekseer(manager);
            // hit_eff2 loads hit_small.efk.
            hit_eff2.load("efks/01_AndrewFM01/hit_small.efk", true);

            hitbig = new ParticleEffekseer(manager);
            hitbig.load("efks/01_AndrewFM01/hitbig.efk", true);

            hpadd = new ParticleEffekseer(manager);
            hpadd.load("efks/00_Basic/hpadd.efk", true);

            push = new ParticleEffekseer(manager);
            push.load("efks/01_Pierre02/push.efk", true);
            // Only push, pushlittle, laser5 and laserAll set mustPlay; every other effect keeps
            // the value ParticleEffekseer gives it.
            push.mustPlay = true;

            pushlittle = new ParticleEffekseer(manager);
            pushlittle.load("efks/01_Pierre02/pushlittle.efk", true);
            pushlittle.mustPlay = true;

            laser5 = new ParticleEffekseer(manager);
            laser5.load("efks/00_Basic/laser5.efk", true);
            laser5.mustPlay = true;

            laserAll = new ParticleEffekseer(manager);
            laserAll.load("efks/00_Basic/LaserAll.efk", true);
            laserAll.mustPlay = true;

            god = new ParticleEffekseer(manager);
            god.load("efks/01_Pierre02/god.efk", true);

            oneSmoke = new ParticleEffekseer(manager);
            oneSmoke.load("efks/01_Pierre01/oneSmoke.efk", true);

            missileBoost = new ParticleEffekseer(manager);
            missileBoost.load("efks/01_Pierre01/MissileBoost.efk", true);

            magicFire1 = new ParticleEffekseer(manager);
            magicFire1.load("efks/01_NextSoft01/MagicFire1.efk", true);

            magicFire2 = new ParticleEffekseer(manager);
            magicFire2.load("efks/01_NextSoft01/MagicFire2.efk", true);

            halo = new ParticleEffekseer(manager);
            halo.load("efks/00_Basic/halo.efk", true);


            sword1 = new ParticleEffekseer(manager);
            sword1.load("efks/01_NextSoft01/Sword1.efk", true);

            blood = new ParticleEffekseer(manager);
            blood.load("efks/01_NextSoft01/blood.efk", true);

        } catch (Exception e) {
            // One exception ends the whole block, so that effect and all later ones in the list
            // stay unloaded or null; the trace is printed and loading goes no further.
            e.printStackTrace();
        }
        isLoad = true;
    }

    // Renders and advances all effects through the manager by delta; manager is null before init,
    // so calling this first throws NullPointerException.
    public void draw(float delta) {
        manager.draw(delta);
    }
}
