/*
 * Row click handler for the server list: it opens GameDetailActivity for the row's game, started
 * through the adapter's context, without the package extra that the row's button adds.
 */
package com.zenteno.youxihezi.activities.measure;

import android.content.Intent;
import android.view.View;

import com.zenteno.youxihezi.activities.gamedetail.GameDetailActivity;
import com.zenteno.youxihezi.model.OpenServer;

final class OpenServerClickListener implements View.OnClickListener {
    final OpenServerAdapter adapter;
    private final OpenServer server;

    OpenServerClickListener(OpenServerAdapter host, OpenServer s) {
        adapter = host;
        server = s;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(adapter.context, GameDetailActivity.class);
        intent.putExtra("game_id", server.getGameID());
        adapter.context.startActivity(intent);
    }
}
