/*
 * Lobby screen with a row of hero portraits, the Single Mode and Team Mode buttons, a hidden team
 * bar and a back button. Clicking a portrait stores its mid in heroId and recolours the row, and
 * heroId then goes into each request. Single Mode fills a local room and opens StageGameT
 * directly. The team bar sends create or join requests over the socket and sets registered once
 * the server answers 0. While registered is set it blocks further requests, and the back button
 * sends the leave request.
 */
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
import com.zalvovan.common.socket.model.Request;
import com.zalvovan.common.socket.model.Response;
import com.zalvovan.common.util.ICallback;
import com.zalvovan.common.util.SocketUtil;
import com.zalvovan.empire.modules.moba.model.MobaMemberDto;
import com.zalvovan.empire.modules.moba.model.MobaRoomDto;
import com.zalvovan.empire.modules.player.model.Self;

import var3d.net.center.VGame;
import var3d.net.center.VSelectBox;

/**
 * Picks the hero and the mode of the next game.
 */
public class StageTeamSelectT extends StageAdapter {
    /**
     * The room while it is matched and started, a reconnect room included.
     */
    public static MobaRoomDto roomDto;
    /**
     * Whether this client waits in a room on the server.
     */
    boolean registered;
    /**
     * The picked hero's mid. It is sent with create and join and copied into the single-player
     * member, and a portrait click replaces it.
     */
    private int heroId = ArmyType.Girl.mid;
    private final Array<Image> heroImages = new Array<>();
    private Table teamTable;
    private VSelectBox<Integer> playerNumber;

    public StageTeamSelectT(VGame game) {
        super(game);
    }

    @Override
    public void init() {
        game.getLabel(R.strings.hero).touchOff().setPosition(getWidth() / 2, getHeight() - 40, Align.top).show();
        Table heroes = new Table();
        for (final ArmyType army : ArmyType.values()) {
            // Only types with mid at or below -70 get a portrait, so -70 is shown and -69 is
            // skipped.
            if (army.mid > -70) {
                continue;
            }
            final Image img = game.getImage(UnitTypeHelper.getHeroPath(army.mid), 60, 60).getActor();
            // refreshHeroes compares this stored mid with heroId to find the picked portrait.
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
        // Run once after the row is built so the default hero starts highlighted.
        refreshHeroes();

        Button single = (Button) game.getTextButton(R.strings.singleMode, R.ui.button).setSize(160, 50)
                .addClicAction().setPosition(getWidth() / 2, getHeight() / 2 - 20, Align.center).show();
        single.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                startSingle();
            }
        });
        Button team = (Button) game.getTextButton(R.strings.teamMode, R.ui.button).setSize(160, 50)
                .addClicAction().setPosition(getWidth() / 2, getHeight() / 2 - 90, Align.center).show();
        team.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Team Mode only reveals the bar that initTeam builds; the requests are sent from
                // that bar's buttons.
                teamTable.setVisible(true);
            }
        });
        initTeam();
        Button back = (Button) game.getButton(R.ui.close).setSize(40, 40).addClicAction()
                .setPosition(getWidth() - 10, getHeight() - 10, Align.topRight).show();
        back.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Leaves the room this client waits in.
                if (registered) {
                    // Sent without waiting for an answer. registered is cleared at once, so a
                    // later create or join is not blocked.
                    SocketUtil.get().sendAsync(Request.valueOf((byte) 20, (byte) 8, null));
                    registered = false;
                }
                game.setStage(StageHome.class);
            }
        });
    }

    /**
     * Team Mode: create a game for a number of players, or join the first one waiting. The server
     * starts the room once it is full.
     */
    @SuppressWarnings("unchecked")
    private void initTeam() {
        teamTable = new Table();
        teamTable.add(game.getLabel(R.strings.playerNumber).getActor()).padRight(10);
        playerNumber = (VSelectBox<Integer>) game.getSelectBox(R.ui.button_grey).getActor();
        playerNumber.setItems(1, 2, 3, 4);
        // Offers 1 to 4 players, with 2 preselected.
        playerNumber.setSelected(2);
        teamTable.add(playerNumber).size(60, 30).padRight(20);
        Button create = (Button) game.getTextButton(R.strings.createGame, R.ui.button).addClicAction().getActor();
        create.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The payload is the player count and heroId joined by a comma, so with 3 players
                // selected the text is 3, a comma, then heroId.
                enterRoom(Request.valueOf((byte) 20, (byte) 1, playerNumber.getSelected() + "," + heroId));
            }
        });
        teamTable.add(create).size(140, 40).padRight(10);
        Button join = (Button) game.getTextButton(R.strings.join, R.ui.button).addClicAction().getActor();
        join.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Joining sends only heroId, with no player count.
                enterRoom(Request.valueOf((byte) 20, (byte) 2, heroId));
            }
        });
        teamTable.add(join).size(100, 40);
        teamTable.setPosition(getWidth() / 2, 50, Align.center);
        teamTable.setVisible(false);
        addActor(teamTable);
    }

    /**
     * Answer 0 means this client waits in the room; another code shows as a message.
     */
    private void enterRoom(Request request) {
        // Once a request has succeeded, further clicks send nothing. A request still waiting for
        // its answer does not block another one.
        if (registered) {
            return;
        }
        SocketUtil.get().send(request, new ICallback<Response>() {
            @Override
            public void callback(Response response) {
                // A missing response, or one without value bytes, is ignored and leaves registered
                // unchanged, so the player can try again.
                if (response == null || response.getValueBytes() == null) return;
                byte result = response.getValueBytes()[0];
                if (result != 0) {
                    // The code is shown as its number, so a result of 3 shows the text 3.
                    game.showMessege("" + result);
                    return;
                }
                // From here on the back button sends the leave request.
                registered = true;
                game.showMessege(R.strings.match);
            }
        });
    }

    @Override
    public void show() {
        // A new visit starts outside any room.
        registered = false;
    }

    private void refreshHeroes() {
        for (Image img : heroImages) {
            // The user object is the boxed mid, and equals boxes heroId to Integer for the
            // comparison. The picked portrait turns green and the rest turn white.
            img.setColor(img.getUserObject().equals(heroId) ? Color.GREEN : Color.WHITE);
        }
    }

    /**
     * Single Mode builds the room here: this player alone on map 0, with a game that runs until
     * it is won or lost.
     */
    private void startSingle() {
        MobaMemberDto member = new MobaMemberDto();
        // The lone member takes index 0 to match myRoomIndex below.
        member.index = 0;
        member.isMy = true;
        member.heroId = heroId;
        member.playerName = Self.player.getName();
        MobaRoomDto room = new MobaRoomDto();
        room.members = new MobaMemberDto[]{member};
        room.myRoomIndex = 0;
        // The clock seeds the game, so each single game gets a fresh seed.
        room.seed = System.currentTimeMillis();
        room.mapId = 0;
        room.reconnect = false;
        room.maxFrameId = Integer.MAX_VALUE;
        // Both statics are set before setStage, so they are in place when the switch to StageGameT
        // happens.
        StageGameT.roomDto = room;
        StageGameT.singlePlayer = true;
        game.setStage(StageGameT.class);
    }
}
