/*
 * Builds a script interpreter whose command table is the base interpreter's plus the calculator's
 * own entries. Every entry is added once, in the constructor, by calling addCommand with an
 * upper-case key and a newly created command object. The instruction stream passes straight to the
 * base constructor, and nothing here reads it. Because each construction creates new objects, two
 * interpreters never share a command instance from this table. The groups run in this order:
 * sheet, interaction, file IO, type predicates, math, strings, date/time, graphics, graph plotting
 * and touch.
 */
package com.evvelix.procalc;

import com.evvelix.basic.functions.datetime.DateFunction;
import com.evvelix.basic.functions.datetime.DateTimeFunction;
import com.evvelix.basic.functions.datetime.DayFunction;
import com.evvelix.basic.functions.datetime.HourFunction;
import com.evvelix.basic.functions.datetime.MillisecondFunction;
import com.evvelix.basic.functions.datetime.MinuteFunction;
import com.evvelix.basic.functions.datetime.MonthFunction;
import com.evvelix.basic.functions.datetime.NowFunction;
import com.evvelix.basic.functions.datetime.SecondFunction;
import com.evvelix.basic.functions.datetime.TimeFunction;
import com.evvelix.basic.functions.datetime.TodayFunction;
import com.evvelix.basic.functions.datetime.YearFunction;
import com.evvelix.basic.functions.io.CloseFunction;
import com.evvelix.basic.functions.io.DeleteFunction;
import com.evvelix.basic.functions.io.GetFunction;
import com.evvelix.basic.functions.io.OpenFunction;
import com.evvelix.basic.functions.io.PrintLineFunction;
import com.evvelix.basic.functions.io.PutFunction;
import com.evvelix.basic.functions.io.ReadLineFunction;
import com.evvelix.basic.functions.math.AbsFunction;
import com.evvelix.basic.functions.math.AcosFunction;
import com.evvelix.basic.functions.math.AcosdFunction;
import com.evvelix.basic.functions.math.AcoshFunction;
import com.evvelix.basic.functions.math.AcotFunction;
import com.evvelix.basic.functions.math.AcotdFunction;
import com.evvelix.basic.functions.math.AcothFunction;
import com.evvelix.basic.functions.math.AcscFunction;
import com.evvelix.basic.functions.math.AcscdFunction;
import com.evvelix.basic.functions.math.AcschFunction;
import com.evvelix.basic.functions.math.AsecFunction;
import com.evvelix.basic.functions.math.AsecdFunction;
import com.evvelix.basic.functions.math.AsechFunction;
import com.evvelix.basic.functions.math.AsinFunction;
import com.evvelix.basic.functions.math.AsindFunction;
import com.evvelix.basic.functions.math.AsinhFunction;
import com.evvelix.basic.functions.math.Atan2Function;
import com.evvelix.basic.functions.math.Atan2dFunction;
import com.evvelix.basic.functions.math.AtanFunction;
import com.evvelix.basic.functions.math.AtandFunction;
import com.evvelix.basic.functions.math.AtanhFunction;
import com.evvelix.basic.functions.math.CosFunction;
import com.evvelix.basic.functions.math.CosdFunction;
import com.evvelix.basic.functions.math.CoshFunction;
import com.evvelix.basic.functions.math.CotFunction;
import com.evvelix.basic.functions.math.CotdFunction;
import com.evvelix.basic.functions.math.CothFunction;
import com.evvelix.basic.functions.math.CscFunction;
import com.evvelix.basic.functions.math.CscdFunction;
import com.evvelix.basic.functions.math.CschFunction;
import com.evvelix.basic.functions.math.Deg2RadFunction;
import com.evvelix.basic.functions.math.Exp10Function;
import com.evvelix.basic.functions.math.ExpFunction;
import com.evvelix.basic.functions.math.Grad2RadFunction;
import com.evvelix.basic.functions.math.Log10Function;
import com.evvelix.basic.functions.math.LogFunction;
import com.evvelix.basic.functions.math.PowFunction;
import com.evvelix.basic.functions.math.Rad2DegFunction;
import com.evvelix.basic.functions.math.Rad2GradFunction;
import com.evvelix.basic.functions.math.RndFunction;
import com.evvelix.basic.functions.math.RoundFunction;
import com.evvelix.basic.functions.math.SecFunction;
import com.evvelix.basic.functions.math.SecdFunction;
import com.evvelix.basic.functions.math.SechFunction;
import com.evvelix.basic.functions.math.SinFunction;
import com.evvelix.basic.functions.math.SindFunction;
import com.evvelix.basic.functions.math.SinhFunction;
import com.evvelix.basic.functions.math.SqrtFunction;
import com.evvelix.basic.functions.math.TanFunction;
import com.evvelix.basic.functions.math.TandFunction;
import com.evvelix.basic.functions.math.TanhFunction;
import com.evvelix.basic.functions.strings.AscFunction;
import com.evvelix.basic.functions.strings.ChrFunction;
import com.evvelix.basic.functions.strings.LeftFunction;
import com.evvelix.basic.functions.strings.LenFunction;
import com.evvelix.basic.functions.strings.LowerFunction;
import com.evvelix.basic.functions.strings.MidFunction;
import com.evvelix.basic.functions.strings.RightFunction;
import com.evvelix.basic.functions.strings.StrFunction;
import com.evvelix.basic.functions.strings.TrimFunction;
import com.evvelix.basic.functions.strings.UpperFunction;
import com.evvelix.basic.functions.strings.ValFunction;
import com.evvelix.basic.functions.types.IsBooleanFunction;
import com.evvelix.basic.functions.types.IsByteFunction;
import com.evvelix.basic.functions.types.IsComplexFunction;
import com.evvelix.basic.functions.types.IsDoubleFunction;
import com.evvelix.basic.functions.types.IsFloatFunction;
import com.evvelix.basic.functions.types.IsIntegerFunction;
import com.evvelix.basic.functions.types.IsLongFunction;
import com.evvelix.basic.functions.types.IsShortFunction;
import com.evvelix.basic.functions.types.IsStringFunction;
import com.evvelix.basic.functions.types.IsUndefinedFunction;
import com.evvelix.procalc.core.AlertCommand;
import com.evvelix.procalc.core.GetMemoryCommand;
import com.evvelix.procalc.core.InputCommand;
import com.evvelix.procalc.core.PrintCommand;
import com.evvelix.procalc.core.SelectCommand;
import com.evvelix.procalc.core.SetMemoryCommand;
import com.evvelix.procalc.graphics.ClearCommand;
import com.evvelix.procalc.graphics.DrawArcCommand;
import com.evvelix.procalc.graphics.DrawCircle;
import com.evvelix.procalc.graphics.DrawLine;
import com.evvelix.procalc.graphics.DrawOval;
import com.evvelix.procalc.graphics.DrawPie;
import com.evvelix.procalc.graphics.DrawRect;
import com.evvelix.procalc.graphics.DrawRoundRect;
import com.evvelix.procalc.graphics.DrawString;
import com.evvelix.procalc.graphics.FillArc;
import com.evvelix.procalc.graphics.FillCircle;
import com.evvelix.procalc.graphics.FillOval;
import com.evvelix.procalc.graphics.FillPie;
import com.evvelix.procalc.graphics.FillRect;
import com.evvelix.procalc.graphics.FillRoundRect;
import com.evvelix.procalc.graphics.GraphXCoordinate;
import com.evvelix.procalc.graphics.GraphYCoordinate;
import com.evvelix.procalc.graphics.GraphicsSync;
import com.evvelix.procalc.graphics.IsVisibleCommand;
import com.evvelix.procalc.graphics.PlotCommand;
import com.evvelix.procalc.graphics.PlotGraphCommand;
import com.evvelix.procalc.graphics.RepaintCommand;
import com.evvelix.procalc.graphics.RestoreCommand;
import com.evvelix.procalc.graphics.RotateCommand;
import com.evvelix.procalc.graphics.SaveCommand;
import com.evvelix.procalc.graphics.ScaleCommand;
import com.evvelix.procalc.graphics.ScreenHeightCommand;
import com.evvelix.procalc.graphics.ScreenWidthCommand;
import com.evvelix.procalc.graphics.SetColorCommand;
import com.evvelix.procalc.graphics.SetFontCommand;
import com.evvelix.procalc.graphics.SetStrokeCapCommand;
import com.evvelix.procalc.graphics.SetStrokeJoinCommand;
import com.evvelix.procalc.graphics.SetStrokeMiterCommand;
import com.evvelix.procalc.graphics.SetStrokeWidthCommand;
import com.evvelix.procalc.graphics.StringHeightCommand;
import com.evvelix.procalc.graphics.StringWidthCommand;
import com.evvelix.procalc.graphics.TranslateCommand;
import com.evvelix.procalc.sheet.functions.FileExists;
import com.evvelix.procalc.sheet.functions.GetCellValue;
import com.evvelix.procalc.sheet.functions.GetColumnCount;
import com.evvelix.procalc.sheet.functions.GetRowCount;
import com.evvelix.procalc.sheet.functions.LoadSheet;
import com.evvelix.procalc.sheet.functions.NewSheet;
import com.evvelix.procalc.sheet.functions.SaveSheet;
import com.evvelix.procalc.sheet.functions.SetCellValue;
import com.evvelix.procalc.touch.TouchDownValue;
import com.evvelix.procalc.touch.TouchMoveValue;
import com.evvelix.procalc.touch.TouchUpValue;
import com.evvelix.script.Interpreter;

import java.io.InputStream;

/**
 * A command interpreter that registers the calculator's sheet, interaction, IO,
 * math, string, date/time, graphics and touch functions with the base interpreter.
 */
public class CommandInterpreter extends Interpreter {

    /**
     * Create a command interpreter.
     *
     * @param is the input stream with the Basic instructions
     */
    public CommandInterpreter(InputStream is) {
        // The language requires the base constructor to run first, so it receives the instruction
        // stream and completes its own setup before any registration below runs.
        super(is);

        // register sheet commands
        addCommand("NEWSHEET", new NewSheet());
        // Sheet entries. Each key is a plain string, so neither the key nor the class name can be
        // inferred from the other: EXISTS, for instance, is bound to FileExists. Renaming a class
        // does not change the key it is registered under.
        addCommand("LOADSHEET", new LoadSheet());
        addCommand("SAVESHEET", new SaveSheet());
        addCommand("EXISTS", new FileExists());
        addCommand("SETCELLVALUE", new SetCellValue());
        addCommand("GETCELLVALUE", new GetCellValue());
        addCommand("GETROWCOUNT", new GetRowCount());
        addCommand("GETCOLUMNCOUNT", new GetColumnCount());

        // register interaction commands
        addCommand("PRINT", new PrintCommand());
        // Interaction entries from the core package. PRINT is a key separate from the PRINTLINE#
        // key in the IO group below, and each is bound to its own class.
        addCommand("INPUT", new InputCommand());
        addCommand("ALERT", new AlertCommand());
        addCommand("SELECT", new SelectCommand());
        addCommand("GETMEMORY", new GetMemoryCommand());
        addCommand("SETMEMORY", new SetMemoryCommand());

        // register IO commands
        addCommand("OPEN#", new OpenFunction());
        // IO entries. The trailing '#' is part of the key string for OPEN#, CLOSE#, PUT#, GET#,
        // READLINE# and PRINTLINE#. DELETE comes from the same package but is registered without
        // one.
        addCommand("CLOSE#", new CloseFunction());
        addCommand("PUT#", new PutFunction());
        addCommand("GET#", new GetFunction());
        addCommand("READLINE#", new ReadLineFunction());
        addCommand("PRINTLINE#", new PrintLineFunction());
        addCommand("DELETE", new DeleteFunction());

        // test predicates
        addCommand("ISBOOLEAN", new IsBooleanFunction());
        // Type predicates: ten keys, each made of IS followed by a type name, including
        // ISUNDEFINED, all taken from the basic library's types package.
        addCommand("ISBYTE", new IsByteFunction());
        addCommand("ISSHORT", new IsShortFunction());
        addCommand("ISINTEGER", new IsIntegerFunction());
        addCommand("ISLONG", new IsLongFunction());
        addCommand("ISFLOAT", new IsFloatFunction());
        addCommand("ISDOUBLE", new IsDoubleFunction());
        addCommand("ISCOMPLEX", new IsComplexFunction());
        addCommand("ISSTRING", new IsStringFunction());
        addCommand("ISUNDEFINED", new IsUndefinedFunction());

        // math functions
        addCommand("ABS", new AbsFunction());
        // Math entries, kept in alphabetical order by key, which makes a duplicate or missing key
        // easy to spot when adding one. Most trigonometric names come in triples, a plain key with
        // siblings suffixed D and H, such as ACOS, ACOSD and ACOSH, each bound to its own class.
        // ATAN also has ATAN2 and ATAN2D, and there is no ATAN2H.
        addCommand("ACOS", new AcosFunction());
        addCommand("ACOSD", new AcosdFunction());
        addCommand("ACOSH", new AcoshFunction());
        addCommand("ACOT", new AcotFunction());
        addCommand("ACOTD", new AcotdFunction());
        addCommand("ACOTH", new AcothFunction());
        addCommand("ACSC", new AcscFunction());
        addCommand("ACSCD", new AcscdFunction());
        addCommand("ACSCH", new AcschFunction());
        addCommand("ASEC", new AsecFunction());
        addCommand("ASECD", new AsecdFunction());
        addCommand("ASECH", new AsechFunction());
        addCommand("ASIN", new AsinFunction());
        addCommand("ASIND", new AsindFunction());
        addCommand("ASINH", new AsinhFunction());
        addCommand("ATAN", new AtanFunction());
        addCommand("ATAN2", new Atan2Function());
        addCommand("ATAN2D", new Atan2dFunction());
        addCommand("ATAND", new AtandFunction());
        addCommand("ATANH", new AtanhFunction());
        addCommand("COS", new CosFunction());
        addCommand("COSD", new CosdFunction());
        addCommand("COSH", new CoshFunction());
        addCommand("COT", new CotFunction());
        addCommand("COTD", new CotdFunction());
        addCommand("COTH", new CothFunction());
        addCommand("CSC", new CscFunction());
        addCommand("CSCD", new CscdFunction());
        addCommand("CSCH", new CschFunction());
        addCommand("DEG2RAD", new Deg2RadFunction());
        addCommand("EXP", new ExpFunction());
        addCommand("EXP10", new Exp10Function());
        addCommand("GRAD2RAD", new Grad2RadFunction());
        addCommand("LOG", new LogFunction());
        addCommand("LOG10", new Log10Function());
        addCommand("POW", new PowFunction());
        addCommand("RAD2DEG", new Rad2DegFunction());
        addCommand("RAD2GRAD", new Rad2GradFunction());
        addCommand("RND", new RndFunction());
        addCommand("ROUND", new RoundFunction());
        addCommand("SEC", new SecFunction());
        addCommand("SECD", new SecdFunction());
        addCommand("SECH", new SechFunction());
        addCommand("SIN", new SinFunction());
        addCommand("SIND", new SindFunction());
        addCommand("SINH", new SinhFunction());
        addCommand("SQRT", new SqrtFunction());
        addCommand("TAN", new TanFunction());
        addCommand("TAND", new TandFunction());
        addCommand("TANH", new TanhFunction());

        // String functions
        addCommand("ASC", new AscFunction());
        addCommand("CHR$", new ChrFunction());
        addCommand("LEFT$", new LeftFunction());
        addCommand("LEN", new LenFunction());
        addCommand("LOWER$", new LowerFunction());
        addCommand("MID$", new MidFunction());
        addCommand("RIGHT$", new RightFunction());
        addCommand("STR$", new StrFunction());
        addCommand("TRIM$", new TrimFunction());
        addCommand("UPPER$", new UpperFunction());
        addCommand("VAL", new ValFunction());

        // Date / time functions
        addCommand("DATE", new DateFunction());
        addCommand("DATETIME", new DateTimeFunction());
        addCommand("DAY", new DayFunction());
        addCommand("HOUR", new HourFunction());
        addCommand("MILLISECOND", new MillisecondFunction());
        addCommand("MINUTE", new MinuteFunction());
        addCommand("MONTH", new MonthFunction());
        addCommand("NOW", new NowFunction());
        addCommand("SECOND", new SecondFunction());
        addCommand("TIME", new TimeFunction());
        addCommand("TODAY", new TodayFunction());
        addCommand("YEAR", new YearFunction());

        // graphics commands
        addCommand("GRAPHICS", new GraphicsSync());
        addCommand("CLS", new ClearCommand());
        addCommand("DRAWARC", new DrawArcCommand());
        addCommand("DRAWCIRCLE", new DrawCircle());
        addCommand("DRAWLINE", new DrawLine());
        addCommand("DRAWOVAL", new DrawOval());
        addCommand("DRAWPIE", new DrawPie());
        addCommand("DRAWRECT", new DrawRect());
        addCommand("DRAWROUNDRECT", new DrawRoundRect());
        addCommand("DRAWSTRING", new DrawString());
        addCommand("FILLARC", new FillArc());
        addCommand("FILLCIRCLE", new FillCircle());
        addCommand("FILLOVAL", new FillOval());
        addCommand("FILLPIE", new FillPie());
        addCommand("FILLRECT", new FillRect());
        addCommand("FILLROUNDRECT", new FillRoundRect());
        addCommand("GRESTORE", new RestoreCommand());
        addCommand("GSAVE", new SaveCommand());
        addCommand("ISVISIBLE", new IsVisibleCommand());
        addCommand("PLOT", new PlotCommand());
        addCommand("REPAINT", new RepaintCommand());
        addCommand("ROTATE", new RotateCommand());
        addCommand("SCALE", new ScaleCommand());
        addCommand("SCREENHEIGHT", new ScreenHeightCommand());
        addCommand("SCREENWIDTH", new ScreenWidthCommand());
        addCommand("SETCOLOR", new SetColorCommand());
        addCommand("SETSTROKECAP", new SetStrokeCapCommand());
        addCommand("SETSTROKEJOIN", new SetStrokeJoinCommand());
        addCommand("SETSTROKEMITER", new SetStrokeMiterCommand());
        addCommand("SETSTROKEWIDTH", new SetStrokeWidthCommand());
        addCommand("SETFONT", new SetFontCommand());
        addCommand("STRINGHEIGHT", new StringHeightCommand());
        addCommand("STRINGWIDTH", new StringWidthCommand());
        addCommand("TRANSLATE", new TranslateCommand());

        // Graph plotting entries, set apart from the drawing commands. PLOTGRAPH is a key distinct
        // from PLOT above, and GRAPHX and GRAPHY are bound to GraphXCoordinate and
        // GraphYCoordinate.
        addCommand("PLOTGRAPH", new PlotGraphCommand());
        addCommand("GRAPHX", new GraphXCoordinate());
        addCommand("GRAPHY", new GraphYCoordinate());

        // Touch entries, one key each for the down, move and up values, all from the touch
        // package. These are the last registrations in the constructor.
        addCommand("TOUCHDOWN", new TouchDownValue());
        addCommand("TOUCHMOVE", new TouchMoveValue());
        addCommand("TOUCHUP", new TouchUpValue());

    }
}
