package com.zalvovan.viewt.stages;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.zalvovan.R;
import com.zalvovan.StageHome;
import com.zalvovan.empire.modules.moba.model.MobaMemberDto;
import com.zalvovan.empire.modules.moba.model.MobaRoomDto;
import com.zalvovan.empire.modules.player.model.Self;

import var3d.net.center.VGame;

/**
 * Picks the hero and the mode of the next game.
 */
public class StageTeamSelectT extends StageAdapter {
    /**
     * The room while it is matched and started, a reconnect room included.
     */
    public static MobaRoomDto roomDto;
    /**
     * Whether this client is registered with the server for the room.
     */
    boolean registered;
    private int heroId = ArmyType.Girl.mid;
    private final Array<Image> heroImages = new Array<>();

    public StageTeamSelectT(VGame game) {
        super(game);
    }

    @Override
    public void init() {
        game.getLabel(R.strings.hero).touchOff().setPosition(getWidth() / 2, getHeight() - 40, Align.top).show();
        Table heroes = new Table();
        for (final ArmyType army : ArmyType.values()) {
            if (army.mid > -70) {
                continue;
            }
            final Image img = game.getImage(UnitTypeHelper.getHeroPath(army.mid), 60, 60).getActor();
            img.setUserObject(army.mid);
            img.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    heroId = army.mid;
                    refreshHeroes();
                }
            });
            heroImages.add(img);
            heroes.add(img).size(60).pad(6);
        }
        heroes.setPosition(getWidth() / 2, getHeight() - 130, Align.center);
        addActor(heroes);
        refreshHeroes();

        Button single = (Button) game.getTextButton(R.strings.singleMode, R.ui.button).setSize(160, 50)
                .addClicAction().setPosition(getWidth() / 2, getHeight() / 2 - 20, Align.center).show();
        single.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                startSingle();
            }
        });
        Button back = (Button) game.getButton(R.ui.close).setSize(40, 40).addClicAction()
                .setPosition(getWidth() - 10, getHeight() - 10, Align.topRight).show();
        back.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.setStage(StageHome.class);
            }
        });
    }

    private void refreshHeroes() {
        for (Image img : heroImages) {
            img.setColor(img.getUserObject().equals(heroId) ? Color.GREEN : Color.WHITE);
        }
    }

    /**
     * Single Mode builds the room here: this player alone on map 0, with a game that runs until
     * it is won or lost.
     */
    private void startSingle() {
        MobaMemberDto member = new MobaMemberDto();
        member.index = 0;
        member.isMy = true;
        member.heroId = heroId;
        member.playerName = Self.player.getName();
        MobaRoomDto room = new MobaRoomDto();
        room.members = new MobaMemberDto[]{member};
        room.myRoomIndex = 0;
        room.seed = System.currentTimeMillis();
        room.mapId = 0;
        room.reconnect = false;
        room.maxFrameId = Integer.MAX_VALUE;
        StageGameT.roomDto = room;
        StageGameT.singlePlayer = true;
        game.setStage(StageGameT.class);
    }
}
