/*
 * Shows a dialog for picking a camera filter and turns the picked filter type into the integer id
 * used for filters. showDialog fills a FilterList with display names and types and shows the
 * names. A tap looks up the type at the same index and passes its id to the listener.
 */
package com.netease.livestreamingFilter.filter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class FilterTools {

    /**
     * Declaration order matches the ids 0 to 16 returned by createFilterForType, so adding or
     * reordering types needs that switch changed too.
     */
    enum FilterType {
        NORMAL,
        BLACK_WHITE,
        NIGHT_MODE,
        CHROMA_KEY,
        BLUR,
        SHARPEN,
        EDGE_DETECT,
        EMBOSS,
        SQUEEZE,
        TWIRL,
        TUNNEL,
        BULGE,
        DENT,
        FISHEYE,
        STRETCH,
        MIRROR,
        FACE_BEAUTY,
    }

    /**
     * Maps a type to its id, for example FISHEYE to 13 and TUNNEL to 10; any type with no case
     * throws IllegalStateException.
     */
    static int createFilterForType(final Context context, final FilterType type) {
        switch (type) {
            case NORMAL:
                return 0;
            case BLACK_WHITE:
                return 1;
            case NIGHT_MODE:
                return 2;
            case CHROMA_KEY:
                return 3;
            case BLUR:
                return 4;
            case SHARPEN:
                return 5;
            case EDGE_DETECT:
                return 6;
            case EMBOSS:
                return 7;
            case SQUEEZE:
                return 8;
            case TWIRL:
                return 9;
            case TUNNEL:
                return 10;
            case BULGE:
                return 11;
            case DENT:
                return 12;
            case FISHEYE:
                return 13;
            case STRETCH:
                return 14;
            case MIRROR:
                return 15;
            case FACE_BEAUTY:
                return 16;
            default:
                throw new IllegalStateException("No filter of that type!");
        }

    }

    /**
     * Eleven of the seventeen types are offered; CHROMA_KEY, TWIRL, BULGE, DENT, STRETCH and
     * FACE_BEAUTY do not appear in the dialog.
     */
    public static void showDialog(final Context context, final OnFilterChosenListener listener) {
        final FilterList list = new FilterList();
        list.addFilter("普通(Normal)", FilterType.NORMAL);
        list.addFilter("黑白(BlackWhite)", FilterType.BLACK_WHITE);
        list.addFilter("夜景(NightMode)", FilterType.NIGHT_MODE);
        list.addFilter("模糊(Blur)", FilterType.BLUR);
        list.addFilter("锐化(Sharpen)", FilterType.SHARPEN);
        list.addFilter("边缘检测(EdgeDetect)", FilterType.EDGE_DETECT);
        list.addFilter("浮雕(Emboss)", FilterType.EMBOSS);
        list.addFilter("凸起(Squeeze)", FilterType.SQUEEZE);
        list.addFilter("隧道(Tunnel)", FilterType.TUNNEL);
        list.addFilter("鱼眼(Fisheye)", FilterType.FISHEYE);
        list.addFilter("镜像(Mirror)", FilterType.MIRROR);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Choose a filter");
        // The tapped item index is used to index list.filters, so names and filters must stay in
        // the same order. For example, index 3 is the Blur entry, which gives BLUR and id 4.
        builder.setItems(list.names.toArray(new String[list.names.size()]),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        // The listener gets the integer id rather than the FilterType.
                        listener.onFilterChosenListener(createFilterForType(context,
                                list.filters.get(item)));
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

}
