/*
 * Static helpers let a GameBlockT lift a material, carry it and then either place it as a block or
 * throw it. The carried material is held in self.liftMid as a code: -3, 1 or 2, with 0 meaning
 * nothing is carried. Each of the three codes maps to one model node, and only that node's first
 * part is shown or hidden. lift spawns a Lift bullet. onLiftSuccess shows the carried part.
 * addBase or throwx then hides it and resets liftMid to 0.
 */
package com.zalvovan.viewt.models;

import com.badlogic.gdx.graphics.g3d.model.Node;
import com.zalvovan.viewt.config.Config;
import com.zalvovan.viewt.fixedmath.FixedMath;
import com.zalvovan.viewt.models.bullet.BrickB;
import com.zalvovan.viewt.models.bullet.IronB;
import com.zalvovan.viewt.models.bullet.Lift;
import com.zalvovan.viewt.models.bullet.TreeB;
import com.zalvovan.viewt.stages.astar.AStar;

import var3d.net.center.VGame;

public class LiftHelper{

    /**
     * Hides all three carried parts at once, so a unit starts empty-handed whatever was enabled in
     * its model.
     */
    public static void clear(GameBlockT self) {
        setLiftVisible(self,-3,false);
        setLiftVisible(self,1,false);
        setLiftVisible(self,2,false);
    }
    /**
     * The Lift bullet starts at the unit's position facing characterDir and lives only 2 ticks.
     * This method does not change liftMid.
     */
    public static void lift(GameBlockT self) {
        Lift bullet = Lift.obtain();
        bullet.owner = self;
        bullet.setPosition(self.position.x,self.position.y,self.position.z);
        bullet.camp = self.camp;
        bullet.func = 2;
        bullet.aliveTime = 2;
        bullet.dir.set(self.characterDir);
        self.stageGame.bullets.add(bullet);
    }

    public static void setLiftVisible(GameBlockT self,int mid,boolean visible) {
        // Code 0 has no node to toggle. Codes other than -3, 1 and 2 leave n null and do nothing.
        if(mid==0)return;
        Node n = null;
        if(mid==-3) n = self.getNode("tree");
        else if(mid==1) n = self.getNode("brick");
        else if(mid==2) n = self.getNode("iron");
        // A model without the node is skipped silently.
        if(n!=null) n.parts.get(0).enabled = visible;
    }
    public static void onLiftSuccess(GameBlockT self,int mid) {
        setLiftVisible(self,mid,true);
        // Only the tree code -3 has a drop sound, and only while the unit is effected and drawing.
        if(self.effected&&self.drawing){
            if(mid==-3) VGame.game.playSound("audio/treedrop.mp3",self.position,false);
        }
    }
    public static void addBase(GameBlockT self) {
        // The target point is the unit's translation plus characterDir scaled by 400.
        self.transform.getTranslation(GameObjectT.tmpV);
        GameObjectT.tmpDir.set(self.characterDir);
        FixedMath.scl(GameObjectT.tmpDir,400);
        FixedMath.add(GameObjectT.tmpV,GameObjectT.tmpDir);
        int x = (int)(GameObjectT.tmpV.x);
        int y = (int)(GameObjectT.tmpV.z);
        // Negatives are rejected before dividing. Integer division truncates toward zero, so -3/4
        // would otherwise land on cell 0.
        if(x<0||y<0) return;
        // Cells are 4 units wide. A point at x 13.7, z 9.2 truncates to 13 and 9, giving cell i 3,
        // j 2.
        int i = x/4;
        int j = y/4;
        if(i>=Config.newX||j>=Config.newZ) return;
        // If no block is created, the method returns here, and the material stays carried and
        // visible.
        if(self.stageGame.createBlocks(i,j,0,self.liftMid)==null) return;
        setLiftVisible(self,self.liftMid,false);
        // The map entry records the material, and AStar.path_map is emptied after the map change.
        self.stageGame.maps[i][j] = self.liftMid;
        AStar.path_map.clear();
        self.liftMid = 0;
    }
    /**
     * Hides the carried part, then launches a projectile chosen by liftMid. Brick and iron bullets
     * have identical stats. With liftMid 0 no bullet is made, but the kick sound still plays.
     */
    public static void throwx(GameBlockT self) {
        setLiftVisible(self,self.liftMid,false);
        if(self.liftMid==1){
            BrickB bullet = BrickB.obtain();
            bullet.owner = self;
            // The bullet spawns at height 1 rather than at the unit's own y.
            bullet.setPosition(self.position.x,1,self.position.z);
            bullet.camp = self.camp;
            bullet.atk = self.atk+40;
            bullet.aliveTime = 32;
            bullet.speed = 200;
            bullet.power = self.power;
            bullet.aoe = true;
            bullet.dir.set(self.characterDir);
            self.stageGame.bullets.add(bullet);
        }
        else if(self.liftMid==2){
            IronB bullet = IronB.obtain();
            bullet.owner = self;
            bullet.setPosition(self.position.x,1,self.position.z);
            bullet.camp = self.camp;
            bullet.atk = self.atk+40;
            bullet.aliveTime = 32;
            bullet.speed = 200;
            bullet.power = self.power;
            bullet.aoe = true;
            bullet.dir.set(self.characterDir);
            self.stageGame.bullets.add(bullet);
        }
        // -3 cannot match the branches above, so this separate if still yields at most one bullet.
        if(self.liftMid==-3){
            TreeB bullet = TreeB.obtain();
            bullet.owner = self;
            bullet.setPosition(self.position.x,1,self.position.z);
            bullet.camp = self.camp;
            bullet.atk = self.atk+40;
            // Tree bullets fly at half speed (100 vs 200) but live almost twice as long (62 vs
            // 32).
            bullet.aliveTime = 62;
            bullet.speed = 100;
            bullet.power = self.power;
            bullet.aoe = true;
            bullet.dir.set(self.characterDir);
            self.stageGame.bullets.add(bullet);
        }
        // Cleared whichever branch ran, so a second throw spawns nothing.
        self.liftMid = 0;
        if(self.effected&&self.drawing){
            VGame.game.playSound("audio/wulin/roundkick.mp3",self.position);
        }
    }
}
