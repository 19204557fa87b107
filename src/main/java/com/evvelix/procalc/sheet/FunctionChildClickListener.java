/*
 * Inserts a chosen function into the cell input when an entry of the function list is clicked. It
 * reads the entry's TITLE text from the adapter's child map and closes the function dialog. Only
 * if the input has focus does it replace the selection or insert at the cursor. It then selects
 * the text between the first brackets so arguments can be typed straight away.
 */
package com.evvelix.procalc.sheet;

import android.text.Editable;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.evvelix.util.Logger;

import java.util.Map;

class FunctionChildClickListener implements ExpandableListView.OnChildClickListener
{
    // Implements: ExpandableListView.OnChildClickListener
    final SheetActivity activity;
    final ExpandableListAdapter adapter;

    FunctionChildClickListener(SheetActivity activity, ExpandableListAdapter adapter)
    {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
    {
        // Implements: ExpandableListView.OnChildClickListener

        Map<String,String> map = (Map<String,String>)adapter.getChild(groupPosition, childPosition);

        Logger.debug(activity.tag, String.format("onChildClick> groupPosition=%d, childPosition=%d, child=%s\n",
                groupPosition, childPosition, adapter.getChild(groupPosition, childPosition)));

        // Hide the dialog
        activity.functionsDialog.dismiss();

        // Get the function string from the TITLE field
        String formula_string = map.get("TITLE");
        // Without focus the dialog still closes, but nothing is inserted.
        if( activity.input.hasFocus() )
        {
            Editable text = activity.input.getText();
            int start = activity.input.getSelectionStart();
            int end = activity.input.getSelectionEnd();

            // Selection ends can come in either order. In the start > end branch, start is reset
            // to the lower end, so the bracket offsets below are measured from the insert point.
            if( start < end )
            {
                // Replace the selected text region
                text.replace( start, end, formula_string );
                activity.input.setText( text );
                activity.input.setSelection( start + formula_string.length() );
            }
            else if( start > end )
            {
                // Replace the selected text region
                text.replace( end, start, formula_string );
                activity.input.setText( text );
                activity.input.setSelection( end + formula_string.length() );
                start = end;
            }
            else
            {
                // Simple insert at cursor
                text.insert(start, formula_string);
                // In the plain insert, start already equals the insert point, so the bracket
                // selection below uses it unchanged.
                activity.input.setText( text );
            }

            // Check to position the cursor between the brackets if present
            int brk1 = formula_string.indexOf("(");
            if( brk1 != -1 )
            {
                int brk2 = formula_string.indexOf(")");
                if( brk2 != -1 )
                {
                    // For example, inserting "SUM()" at 4 gives brk1=3 and brk2=4, so the
                    // selection is 8..8, a caret between the brackets; "SUM(A1)" at 4 selects
                    // 8..10, the text "A1".
                    activity.input.setSelection( start + brk1 + 1, start + brk2 );
                }
            }
        }

        // Do not consume the child click event
        return false;
    }
}
