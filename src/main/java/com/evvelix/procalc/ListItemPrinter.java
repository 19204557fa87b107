/*
 * Click listener for a list whose items are Tokens: clicking a row prints that token's toString to
 * standard output. The cast assumes every element of items is a Token and that the position is
 * within range.
 */
package com.evvelix.procalc;

import android.view.View;
import android.widget.AdapterView;

import com.evvelix.procalc.sheet.formula.Token;

import java.util.Vector;

class ListItemPrinter implements AdapterView.OnItemClickListener
{
    final ProCalcActivity activity;
    final Vector items;

    ListItemPrinter(ProCalcActivity activity, Vector items)
    {
        this.activity = activity;
        this.items = items;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        Token token = (Token) items.get(position);
        System.out.println(token.toString());
    }
}
