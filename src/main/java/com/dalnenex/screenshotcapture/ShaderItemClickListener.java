/*
 * Fills the preview text with a tiled image pattern picked from a list and moves the adapter's
 * shared highlight.
 */
package com.dalnenex.screenshotcapture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.view.View;
import android.widget.AdapterView;

import adapter.ShaderAdapter;

// Shader selection listener
class ShaderItemClickListener implements AdapterView.OnItemClickListener {
    final AddTextActivity activity;
    final int[] shaderBitmapIds;
    final ShaderAdapter adapter;

    ShaderItemClickListener(AddTextActivity activity, int[] shaderBitmapIds, ShaderAdapter adapter) {
        this.activity = activity;
        this.shaderBitmapIds = shaderBitmapIds;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // shaderBitmapIds holds drawable resource ids indexed like the adapter's items; each tap
        // decodes the bitmap afresh.
        Bitmap shaderBitmap = BitmapFactory.decodeResource(activity.getResources(), shaderBitmapIds[position]);
        // REPEAT on both axes tiles the image across glyphs that are larger than it.
        BitmapShader shader = new BitmapShader(shaderBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        activity.titleView.getPaint().setShader(shader);
        // The view moves to a software layer; TextColorItemClickListener clears this shader when a
        // plain color is picked.
        activity.titleView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ShaderAdapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
    }
}
