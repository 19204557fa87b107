package com.evvelix.procalc;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.evvelix.compiler.FunctionTable;
import com.evvelix.script.Interpreter;
import com.evvelix.script.editor.BaseEditor;
import com.visualisationsystems.procalc.R;

import java.io.InputStream;

/**
 * Programming utility - can edit programs
 *
 */
public class ProgramEditor extends BaseEditor
{
	// tag
	private final String tag = getClass().getName();

	// reference to the application
	private CalculatorHost app;

	// true if the key name has been changed
	boolean modified;

	/** No resource is used. */
	@Override
	public int getResourceId()
	{
		// -1 tells the base editor there is no layout resource.
		return -1;
	}

	/** Creates the interpreter for the given program. */
	@Override
	public Interpreter createInterpreter (InputStream in)
	{
		return new CommandInterpreter(in);
	}

	/** No operation required. */
	@Override
	public void executeFunction(String functionName)
	{
	}

	/** Reports a successful compilation. */
	@Override
	public void onCompiled(FunctionTable functionTable)
	{
		// create a dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		// set the title
		builder.setTitle(R.string.program_compiled);

		// create a text view
		TextView textView = new TextView(activity);

		// set the text
		textView.setText(R.string.no_errors);

		// set the contents of the dialog
		builder.setView(textView);

		// cancel when OK is clicked
		builder.setPositiveButton(android.R.string.ok, new CompiledDialogListener(this));

		// show it
		builder.show();
	}

	/** Asks the application whether programs can be executed. */
	@Override
	public boolean canExecute()
	{
		// app stays null if the application is not a CalculatorHost, and this call would then
		// throw.
		return app.isActive();
	}

	/** Enable saving. */
	@Override
	public boolean canSave()
	{
		return true;
	}

	/**
	 * Disable loading.
	 */
	@Override
	public boolean canLoad()
	{
		return false;
	}

	/**
	 * True if the key name was changed here or the base editor reports a change.
	 */
	@Override
	public boolean isModified()
	{
		boolean retval = modified;

		// otherwise ask the base class
		if (!retval)
		{
			retval = super.isModified();
		}

		return retval;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// get app reference
		Application application = activity.getApplication();
		if (application != null && application instanceof CalculatorHost)
		{
			app = (CalculatorHost) application;
		}

		// app is set before the base onCreate so that calls made during it can use it.
		super.onCreate(savedInstanceState);
	}

	/** Opens the settings activity the application names. */
	public void showSettings()
	{
		startActivity(new Intent(activity, app.getSettingsActivity(this)));
	}

	/** Opens the help activity the application names. */
	public void showHelp()
	{
		startActivity(new Intent(activity, app.getHelpActivity(this)));
	}

	/** Show the dialog used to specify a key name. */
	public void showSetKeyNameDialog()
	{
		// create a dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		// set the dialog title
		builder.setTitle(R.string.set_key_name);

		// load the current program
		if (activity instanceof EditorActivity)
		{
			// Only an EditorActivity holds a document; otherwise no dialog is shown.
			final ProgramFile document = ((EditorActivity) activity).getDocument();

			if (document != null)
			{
				// create a text view
				final EditText input = new EditText(activity);

				builder.setView(input);

				// retrieve the keyname
				String keyName = document.getKeyName();

				if (keyName != null)
				{
					input.setText(keyName);
				}

				// set the action to be performed if the OK button is clicked
				builder.setPositiveButton(android.R.string.ok, new SaveKeyNameListener(this, input, document));

				// set cancel
				builder.setNegativeButton(android.R.string.cancel, new CancelKeyNameListener(this));

				// show the dialog
				builder.show();
			}
		}
	}
}
