/*
 * Drives the app under Robolectric the way a person would, one text command per line, and prints
 * what each screen shows. main can start a local server and sets the zheshian.server property
 * before JUnit runs the single test. run() launches the launcher activity, then feeds each command
 * through guard, which prints a Refused as one line and any other throwable as a short trace.
 * After each command, afterwards() idles the main looper, follows activities started and finished
 * on the Entry stack kept here, and prints new toasts. A for-result request that no activity class
 * of the app handles is held as the outside request until photo or back answers it.
 */
package com.garsavo.zheshian.start;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

import android.hardware.Camera;

import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import server.StandInServer;

/**
 * The README's start command: starts the stand-in server, launches the launcher activity under Robolectric and plays
 * a person's part, one command a line from the file in -Dcommands (or standard input). Named so Surefire skips it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // pictures are decoded for real (a scanned code, a certificate shot)
@Config(sdk = 35, shadows = StartApp.DeviceCamera.class)
public class StartApp {
    /**
     * APP resolves the launcher and short class names in start. CROP is treated as outside the
     * app: launch holds it as the outside request, and photo answers it with an IMAGE_PATH extra
     * instead of a data Uri.
     */
    static final String APP = "com.garsavo.zheshian", CROP = "me.zhouzhuo810.cameracardcrop.CropActivity";
    /**
     * Appended to every refusal for a malformed or unknown command.
     */
    static final String HELP = "screen | type ID TEXT | click ID | click text:LABEL | item ID N | longclick ID"
            + " | longclick text:LABEL | longclick ID N | refresh ID | more ID | photo FILE | back"
            + " | start CLASS [KEY=VALUE | args.KEY=VALUE ...]";

    /**
     * args[0], when given, overrides -Dcommands. The exit status is 0 only when the test passed.
     */
    public static void main(String[] args) throws Exception {
        // Standard output is reopened with auto-flush and UTF-8, so each line appears at once and
        // non-ASCII text prints intact.
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, UTF_8));
        if (args.length > 0) System.setProperty("commands", args[0]);
        String given = System.getProperty("zheshian.server", "").trim(); // -Dzheshian.server=URL: a server of one's own
        StandInServer server = null;
        if (given.isEmpty()) {
            server = StandInServer.start(0);
            System.setProperty("zheshian.server", server.url()); // before Robolectric creates the Application
            System.out.println("stand-in server on " + server.url());
        } else {
            System.out.println("using the server at " + given + " (-Dzheshian.server; none started)");
        }
        // The one @Test method runs in this same JVM, so the system properties set above are
        // visible to it.
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure f : result.getFailures()) System.out.println(f.getTrace());
        // The server is stopped only when it was started here.
        if (server != null) server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** An activity on the stack, who started it and for which request. */
    static final class Entry {
        /**
         * Owns the lifecycle of this activity; only launch and follow move it between states.
         */
        final ActivityController<? extends Activity> ctl;
        /**
         * The entry that was on top when this one was launched; it receives this activity's result
         * when code is not negative.
         */
        final Entry caller;
        /**
         * Request code; -1 means no result is sent back to the caller.
         */
        final int code;
        final Intent request;
        final List<Object[]> results = new ArrayList<>(); // {request, resultCode, data} waiting for onResume
        /**
         * resumed starts true because setup() leaves the new activity resumed. stopped is set once
         * another activity covers this one.
         */
        boolean resumed = true, stopped;

        Entry(ActivityController<? extends Activity> ctl, Entry caller, int code, Intent request) {
            this.ctl = ctl; this.caller = caller; this.code = code; this.request = request;
        }

        Activity activity() { return ctl.get(); }
    }

    /**
     * Entries are pushed and peeked at the head, so iteration runs from top to bottom; the
     * CLEAR_TOP loop in launch and the scan in follow rely on that order.
     */
    private final Deque<Entry> stack = new ArrayDeque<>(); // top first
    private Intent outside;          // an open request to the device's camera or gallery
    /**
     * The activity that gets the result when answerOutside delivers it.
     */
    private Activity outsideCaller;
    /**
     * toastMark is the toast count before the current command, so screen lists only toasts shown
     * since then. toastsPrinted counts toasts that afterwards has already printed, so each is
     * printed once.
     */
    private int toastMark, toastsPrinted;

    @Test
    public void run() throws Exception {
        String file = System.getProperty("commands", "");
        // An empty commands property means commands come from standard input.
        BufferedReader in = file.isEmpty() ? new BufferedReader(new InputStreamReader(System.in, UTF_8))
                : Files.newBufferedReader(Paths.get(file), UTF_8);
        // Restricted to the app's own package, so only its launcher activity can match.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(APP);
        List<ResolveInfo> found = app().getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            out("(the manifest has no MAIN/LAUNCHER activity: use start CLASS)");
        } else {
            // The first match is launched with code -1, so it returns no result.
            guard(() -> launch(main.setClassName(APP, found.get(0).activityInfo.name), -1));
        }
        // Settles the first screen before any command is read.
        afterwards();
        for (String line; (line = in.readLine()) != null; ) {
            String cmd = line.trim();
            // Blank lines and lines starting with # are skipped.
            if (cmd.isEmpty() || cmd.startsWith("#")) continue;
            out("> " + cmd);
            // screen leaves the mark alone, so repeated screen commands still show the toasts of
            // the last action.
            if (!cmd.equals("screen")) toastMark = toasts().size();
            guard(() -> command(cmd));
            afterwards();
        }
    }

    /** Lets the app finish what the command set off, then prints the toasts it showed. */
    void afterwards() {
        // Inside guard, a crash while idling is printed and the command loop goes on.
        guard(this::settle);
        for (List<Toast> t = toasts(); toastsPrinted < t.size(); toastsPrinted++) out("toast: " + toastText(t.get(toastsPrinted)));
    }

    void command(String line) throws Exception {
        // At most three words, so the third keeps its spaces: "type name hello world" gives w[2] =
        // "hello world".
        String[] w = line.split("\\s+", 3);
        // Everything after the command word, so "click text:Sign in" keeps the whole label.
        String arg = w.length > 1 ? line.substring(w[0].length()).trim() : "";
        // Words required: screen and back need only the command, item needs an id and a row
        // number, and every other command needs one argument.
        int need = switch (w[0]) { case "screen", "back" -> 1; case "item" -> 3; default -> 2; };
        // For item, N must be all digits; this also keeps parseInt below from seeing a sign or
        // other text.
        if (w.length < need || (w[0].equals("item") && !w[2].trim().matches("\\d+"))) throw new Refused("commands: " + HELP);
        // The three-word longclick form must end in a row number, while text: labels may be any
        // words.
        if (w[0].equals("longclick") && !arg.startsWith("text:") && w.length > 2 && !w[2].trim().matches("\\d+")) {
            throw new Refused("commands: " + HELP);
        }
        switch (w[0]) {
            case "screen" -> screen();
            case "type" -> {
                if (!(find(w[1]) instanceof EditText e)) throw new Refused(w[1] + " is not a text field");
                e.requestFocus();
                // With no text given, the field is cleared.
                e.setText(w.length > 2 ? w[2] : "");
            }
            case "click" -> tap(arg.startsWith("text:") ? byText(arg.substring(5).trim()) : find(arg));
            case "item" -> item(find(w[1]), Integer.parseInt(w[2].trim()));
            case "longclick" -> {
                if (arg.startsWith("text:")) longPress(byText(arg.substring(5).trim()));
                else if (w.length > 2) longPressRow(find(w[1]), Integer.parseInt(w[2].trim()));
                else longPress(find(w[1]));
            }
            case "refresh", "more" -> { // the refresh layout stand-ins' pullDown() / pullUp()
                View v = find(w[1]);
                // The check looks only for pullDown; pullUp is then looked up by name for more.
                if (!hasMethod(v, "pullDown")) throw new Refused(w[1] + " is not a refresh layout");
                // A crash inside the app surfaces as InvocationTargetException, which guard
                // unwraps before printing.
                v.getClass().getMethod(w[0].equals("refresh") ? "pullDown" : "pullUp").invoke(v);
            }
            // A relative path resolves against the working directory.
            case "photo" -> photo(new File(arg).getAbsoluteFile());
            case "back" -> back();
            // The whole line is split again on whitespace, so each KEY=VALUE pair is one word and
            // no value can contain a space.
            case "start" -> start(line.split("\\s+"));
            default -> throw new Refused("commands: " + HELP);
        }
    }

    // ---- the screen ----

    void screen() {
        Activity a = top();
        // Printed first, because the open request covers the screen until it is answered.
        if (outside != null) out("the device's camera or gallery is open (" + asked(outside) + "): photo FILE or back");
        if (a == null) {
            out("(no activity)");
        } else {
            CharSequence title = null;
            if (a instanceof AppCompatActivity c && c.getSupportActionBar() != null) {
                ActionBar bar = c.getSupportActionBar();
                // A title is shown only when the support action bar is present and showing.
                title = bar.isShowing() ? bar.getTitle() : null;
            }
            out("screen " + a.getClass().getName() + (title != null ? "  title \"" + title + "\"" : ""));
            List<View> windows = windows();
            // windows() lists the top window first, so this loop runs backwards: the activity's
            // own window prints first, then each dialog or popup above it.
            for (int i = windows.size() - 1; i >= 0; i--) {
                View root = windows.get(i);
                // Only windows other than the activity's (the last element) get a heading line.
                if (i < windows.size() - 1) out(windowName(root));
                // Starting from the content view skips the decor's own frames and bars.
                View content = root.findViewById(android.R.id.content);
                for (View c : children(content != null ? content : root)) print(c, "  ");
            }
        }
        List<Toast> t = toasts();
        for (int i = toastMark; i < t.size(); i++) out("toast: " + toastText(t.get(i)));
    }

    void print(View v, String indent) {
        // An invisible view is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        String row = null, line = describe(v);
        ViewParent p = v.getParent();
        // Children of a list or RecyclerView get their adapter position, as in "[2] title TextView
        // "x"".
        if (p instanceof AdapterView<?> av) row = "[" + av.getPositionForView(v) + "]";
        if (p instanceof RecyclerView rv) row = "[" + rv.getChildAdapterPosition(v) + "]";
        if (row != null || line != null) {
            out(indent + (row == null ? line : line == null ? row : row + " " + line));
            // Indent grows only when a line is printed, so unnamed plain containers add no depth.
            indent += "  ";
        }
        for (View c : children(v)) print(c, indent);
    }

    /** id name, class, text or hint, checked; null for plain containers and unnamed pictures. */
    static String describe(View v) {
        String id = idName(v);
        // Counts as text when the text is non-empty or a hint is set.
        boolean text = v instanceof TextView t && (t.getText().length() > 0 || t.getHint() != null);
        boolean list = v instanceof AdapterView || v instanceof RecyclerView || v instanceof WebView || hasMethod(v, "pullDown");
        boolean press = v.isClickable() || v.hasOnLongClickListeners();
        // A ViewGroup is shown only if it takes a press or scrolls content; a leaf is shown only
        // if it has an id, text or takes a press.
        if (v instanceof ViewGroup ? !press && !list : id == null && !text && !press) return null;
        // Anonymous classes have an empty simple name, so the superclass's name is used.
        String cls = v.getClass().getSimpleName().isEmpty() ? v.getClass().getSuperclass().getSimpleName() : v.getClass().getSimpleName();
        StringBuilder s = new StringBuilder(id == null ? "-" : id).append(' ').append(cls);
        if (v instanceof TextView t) {
            if (t.getText().length() > 0) s.append(" \"").append(oneLine(t.getText())).append('"');
            else if (t.getHint() != null) s.append(" hint \"").append(oneLine(t.getHint())).append('"');
        }
        if (v instanceof CompoundButton c) s.append(c.isChecked() ? " checked" : " unchecked");
        if (v instanceof WebView wv && wv.getUrl() != null) s.append(" url ").append(wv.getUrl());
        if (!v.isEnabled() || (v.hasOnClickListeners() && !v.isClickable())) s.append(" disabled"); // a tap can't reach it
        if (v.hasOnLongClickListeners() || (v instanceof AdapterView<?> av && av.getOnItemLongClickListener() != null)) {
            s.append(" long-press");
        }
        return s.toString();
    }

    static boolean hasMethod(View v, String name) {
        try {
            // getMethod finds only public methods, inherited ones included, and it throws rather
            // than return null, so any method found gives true.
            return v.getClass().getMethod(name) != null;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    static String oneLine(CharSequence s) { return s.toString().replace("\n", "\\n"); }

    static String idName(View v) {
        // View.NO_ID is -1; an id of 0 is skipped as well.
        if (v.getId() == View.NO_ID || v.getId() == 0) return null;
        try {
            // Ids not defined in the resources make this throw Resources.NotFoundException, a
            // RuntimeException.
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null; // an id made in code
        }
    }

    /** Visible children; only the page a ViewPager shows. */
    static List<View> children(View v) {
        List<View> out = new ArrayList<>();
        // A WebView's internal children are never listed.
        if (!(v instanceof ViewGroup g) || v instanceof WebView) return out;
        for (int i = 0; i < g.getChildCount(); i++) {
            View c = g.getChildAt(i);
            if (c.getVisibility() != View.VISIBLE) continue;
            // A ViewPager keeps neighbouring pages attached. Only the page overlapping [scrollX,
            // scrollX + width) is kept. With width 1080 and scrollX 1080, the page at 0..1080 is
            // dropped, 1080..2160 is kept, and the page starting at 2160 is dropped. Before layout
            // (width 0), every page is kept.
            if (g instanceof ViewPager && g.getWidth() > 0
                    && (c.getRight() <= g.getScrollX() || c.getLeft() >= g.getScrollX() + g.getWidth())) continue;
            out.add(c);
        }
        return out;
    }

    /** The current activity's window and, before it, its open dialogs and popups: top first. */
    List<View> windows() {
        List<View> out = new ArrayList<>();
        Activity a = top();
        if (a == null) return out;
        View decor = a.getWindow().getDecorView();
        // Root views are listed in the order they were added, so those after the decor lie above
        // it.
        List<View> all = WindowManagerGlobal.getInstance().getWindowViews();
        // If the decor is absent, indexOf returns -1 and every visible root is included.
        for (int i = all.size() - 1; i > all.indexOf(decor); i--) {
            if (all.get(i).getVisibility() == View.VISIBLE) out.add(all.get(i));
        }
        out.add(decor);
        return out;
    }

    /** As the system does when an activity is destroyed: the dialogs and popups it left open go with it. */
    static void closeWindowsOf(Activity a) {
        WindowManagerGlobal wm = WindowManagerGlobal.getInstance();
        // The list is copied because removeView changes it during the loop.
        for (View root : new ArrayList<>(wm.getWindowViews())) {
            Context c = root.getContext();
            while (c != a && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
            if (c == a) wm.removeView(root, true);
        }
    }

    static String windowName(View root) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // A root counts as a dialog when it is the decor of a dialog that is still showing.
            if (d.isShowing() && d.getWindow() != null && d.getWindow().peekDecorView() == root) {
                return "dialog " + d.getClass().getName();
            }
        }
        return root.getClass().getSimpleName().contains("Popup") ? "popup" : "window " + root.getClass().getName();
    }

    static List<Toast> toasts() { return shadowOf(app()).getShownToasts(); }

    static String toastText(Toast t) {
        // Reads the text field that Robolectric's toast shadow keeps. A toast with a custom view
        // has none, so its text comes from the visible TextViews instead.
        String text = ReflectionHelpers.getField(Shadow.extract(t), "text");
        if (text == null && t.getView() != null) {
            StringBuilder s = new StringBuilder();
            for (View v : shown(t.getView())) if (v instanceof TextView tv) s.append(tv.getText()).append(' ');
            text = s.toString().trim();
        }
        // If no text is found at all, this prints "null".
        return "\"" + oneLine(String.valueOf(text)) + "\"";
    }

    // ---- finding and tapping ----

    static List<View> shown(View v) {
        // Pre-order, parent before children, and pruned through children(), so hidden pager pages
        // and WebView internals are never matched.
        List<View> out = new ArrayList<>();
        if (v.getVisibility() == View.VISIBLE) {
            out.add(v);
            for (View c : children(v)) out.addAll(shown(c));
        }
        return out;
    }

    View find(String id) {
        // Windows come top first, so a dialog's view wins over one with the same id underneath;
        // within a window, the first view in pre-order wins.
        for (View root : windows()) {
            for (View v : shown(root)) if (id.equals(idName(v))) return v;
        }
        throw new Refused("no visible view with id " + id);
    }

    View byText(String label) {
        // The exact pass runs over all windows before the partial pass, so an exact label in the
        // activity beats a partial match in a dialog. The exact pass trims the text; both passes
        // are case-sensitive.
        for (boolean exact : new boolean[] {true, false}) {
            for (View root : windows()) {
                for (View v : shown(root)) {
                    if (v instanceof TextView t && (exact ? t.getText().toString().trim().equals(label)
                            : t.getText().toString().contains(label))) return v;
                }
            }
        }
        throw new Refused("no visible view shows \"" + label + "\"");
    }

    /** A tap: the view or its nearest clickable ancestor; a row of a list or grid is an item click. */
    static void tap(View v) {
        // Walks up from the view to its ancestors; the loop ends at a parent that is not a View.
        for (View c = v; c != null; c = c.getParent() instanceof View p ? p : null) {
            // A row that does not take clicks itself becomes an item click, with the adapter's
            // position and id.
            if (!c.isClickable() && c.getParent() instanceof AdapterView<?> av) {
                int pos = av.getPositionForView(c);
                av.performItemClick(c, pos, av.getItemIdAtPosition(pos));
                return;
            }
            if (c.isClickable()) {
                // The nearest clickable view wins, even if it is disabled; in that case the tap is
                // refused rather than passed further up.
                if (!c.isEnabled()) throw new Refused(name(c) + " is disabled: nothing happens");
                c.performClick();
                return;
            }
        }
        // nothing on that spot takes a tap, as for a greyed-out view that the app made unclickable
        throw new Refused(name(v) + (v.hasOnClickListeners() ? " is disabled" : " takes no tap") + ": nothing happens");
    }

    /** How a view is named in a message: its id name, else its text, else its class. */
    static String name(View v) {
        // Id name first, so messages match the names that screen prints.
        String id = idName(v);
        if (id != null) return id;
        if (v instanceof TextView t && t.getText().length() > 0) return "\"" + oneLine(t.getText()) + "\"";
        return v.getClass().getSimpleName();
    }

    /**
     * A long press, as a device's touch handling does it: the view or its nearest ancestor that takes a press; a row of
     * a list or grid is an item long press. Unconsumed, the release is a tap of a clickable view (or an item click).
     */
    static void longPress(View v) {
        for (View c = v; c != null; c = c.getParent() instanceof View p ? p : null) {
            if (!c.isClickable() && !c.isLongClickable() && c.getParent() instanceof AdapterView<?> av) {
                rowLongPress(av, c, av.getPositionForView(c));
                return;
            }
            if (c.isClickable() || c.isLongClickable()) {
                if (!c.isEnabled()) throw new Refused(name(c) + " is disabled: nothing happens");
                // Only a consumed long click ends here. An unconsumed one falls through to the tap
                // on release.
                if (c.isLongClickable() && c.performLongClick()) return;
                if (!c.isLongClickable()) out("(" + name(c) + " takes no long press: the release is a tap)");
                // A long-clickable view that is not clickable gets nothing more when its long
                // click is not consumed.
                if (c.isClickable()) c.performClick();
                return;
            }
        }
        // Reached when no view up to the root takes a click or a long press.
        throw new Refused(name(v) + " takes no long press: nothing happens");
    }

    /** Long press of row N of a list or grid (AbsListView's own long press, then its context menu) or RecyclerView. */
    void longPressRow(View v, int n) {
        if (v instanceof RecyclerView rv) {
            // A RecyclerView row goes through longPress on its item view, scrolling to it first if
            // needed.
            longPress(row(rv, n));
        } else if (v instanceof AdapterView<?> av && !(av instanceof AbsSpinner)) {
            // n is all digits, so only the upper bound needs checking.
            if (av.getAdapter() == null || n >= av.getAdapter().getCount()) throw new Refused("no row " + n);
            // Child indexes are relative to the first visible position. A row that is not laid out
            // gives null, and the adapter builds a detached view for it.
            View row = av.getChildAt(n - av.getFirstVisiblePosition());
            if (row == null) row = av.getAdapter().getView(n, null, av);
            if (row.isLongClickable() || row.isClickable()) { // an adapter that takes the press on the row itself
                longPress(row);
            } else {
                rowLongPress(av, row, n);
            }
        } else {
            throw new Refused(idName(v) + " is not a list, grid or RecyclerView");
        }
    }

    static void rowLongPress(AdapterView<?> av, View row, int pos) {
        long id = av.getItemIdAtPosition(pos);
        boolean handled;
        if (av instanceof android.widget.AbsListView) {
            // A list that is not long-clickable never starts a long press, so the release counts
            // as an item click.
            if (!av.isLongClickable()) { // the list waits for no long press: the release is an item click
                out("(" + name(av) + " takes no long press: the release is a tap)");
                av.performItemClick(row, pos, id);
                return;
            }
            // Calls the list's own private long-press handling, which returns true when the press
            // was consumed.
            handled = ReflectionHelpers.callInstanceMethod(android.widget.AbsListView.class, av, "performLongPress",
                    ReflectionHelpers.ClassParameter.from(View.class, row), ReflectionHelpers.ClassParameter.from(int.class, pos),
                    ReflectionHelpers.ClassParameter.from(long.class, id));
        } else {
            AdapterView.OnItemLongClickListener l = av.getOnItemLongClickListener();
            handled = l != null && l.onItemLongClick(av, row, pos, id);
        }
        // An unconsumed long press is followed by the release's item click.
        if (!handled) av.performItemClick(row, pos, id);
    }

    /** Row N of a RecyclerView, scrolled to if it is not laid out. */
    static View row(RecyclerView rv, int n) {
        // Null when the row is not laid out, for example when it is scrolled off screen.
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(n);
        if (h == null && rv.getAdapter() != null && n < rv.getAdapter().getItemCount()) {
            // Scrolling is tried only when the adapter actually has row n.
            rv.scrollToPosition(n);
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(100)); // lets the layout run
            h = rv.findViewHolderForAdapterPosition(n);
        }
        if (h == null) throw new Refused("no row " + n);
        return h.itemView;
    }

    void item(View v, int n) {
        if (v instanceof RecyclerView rv) {
            row(rv, n).performClick();
        } else if (v instanceof AdapterView<?> av) {
            if (av.getAdapter() == null || n >= av.getAdapter().getCount()) throw new Refused("no row " + n);
            // A spinner's row is chosen by selecting it, not by clicking it.
            if (av instanceof AbsSpinner s) {
                s.setSelection(n);
                return;
            }
            // Same row lookup as longPressRow: a visible child first, otherwise a view from the
            // adapter.
            View row = av.getChildAt(n - av.getFirstVisiblePosition());
            if (row == null) row = av.getAdapter().getView(n, null, av);
            if (row.hasOnClickListeners()) { // an adapter that takes the tap on the row itself
                row.performClick();
            } else {
                av.performItemClick(row, n, av.getItemIdAtPosition(n));
            }
        } else {
            throw new Refused(idName(v) + " is not a list, grid or RecyclerView");
        }
    }

    /** The device's camera inside a screen: it focuses by itself and its next shot is the last photo FILE given. */
    @Implements(Camera.class)
    public static class DeviceCamera extends ShadowCamera {
        /**
         * Set by photo and read on the next takePicture; it stays set across screens until another
         * photo replaces it.
         */
        static File shot;

        @Implementation
        @Override
        protected Camera.Parameters getParameters() {
            // Reports auto focus as the only supported focus mode.
            Camera.Parameters p = super.getParameters();
            ((ShadowCamera.ShadowParameters) Shadow.extract(p)).setSupportedFocusModes(Camera.Parameters.FOCUS_MODE_AUTO);
            return p;
        }

        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            try {
                // With no photo given yet, the JPEG callback gets an empty byte array; a read
                // failure is rethrown unchecked.
                jpeg.onPictureTaken(shot == null ? new byte[0] : java.nio.file.Files.readAllBytes(shot.toPath()), null);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    void photo(File file) {
        // Checked first, so a missing file neither changes the camera's picture nor answers a
        // request.
        if (!file.isFile()) throw new Refused("no file " + file);
        if (outside == null) { // no request open: the picture is what a screen's own camera sees next
            DeviceCamera.shot = file;
            System.out.println("(the camera now sees " + file.getName() + ")");
            return;
        }
        Intent data = new Intent();
        // The crop activity reads the path from IMAGE_PATH; other requests get a file Uri plus a
        // path extra.
        if (outside.getComponent() != null && CROP.equals(outside.getComponent().getClassName())) {
            data.putExtra("IMAGE_PATH", file.getPath());
        } else {
            data.setData(Uri.fromFile(file)).putExtra("path", file.getPath());
        }
        answerOutside(Activity.RESULT_OK, data);
    }

    /**
     * Names a request by its action, or by its target class when it has no action.
     */
    static String asked(Intent i) { return i.getAction() != null ? i.getAction() : i.getComponent().getClassName(); }

    void answerOutside(int code, Intent data) {
        Intent request = outside;
        // Cleared before the result is delivered, so a new request the caller makes while handling
        // it is not wiped out afterwards.
        outside = null;
        // Delivered straight to the caller's onActivityResult through its shadow, without moving
        // it through any lifecycle state.
        shadowOf(outsideCaller).receiveResult(request, code, data);
    }

    void back() {
        if (outside != null) {
            // With a request open, back cancels it, and the screen below gets no key.
            answerOutside(Activity.RESULT_CANCELED, null);
            return;
        }
        List<View> w = windows();
        if (w.isEmpty()) throw new Refused("no activity");
        // More than one window means a dialog or popup is on top, and it gets the key.
        if (w.size() > 1) { // a dialog or popup takes the key first
            w.get(0).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            w.get(0).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else { // the key goes to the screen first (onKeyDown), as on a device
            top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
    }

    void start(String[] w) {
        if (w.length < 2) throw new Refused("start CLASS [KEY=VALUE ...]");
        Class<?> cls;
        try {
            // A short name is tried under the app package first: "ui.MainActivity" becomes
            // com.garsavo.zheshian.ui.MainActivity. Then the name is tried as written. The class
            // is loaded without static initialization.
            cls = Class.forName(APP + "." + w[1], false, getClass().getClassLoader());
        } catch (ClassNotFoundException e) {
            try {
                cls = Class.forName(w[1], false, getClass().getClassLoader());
            } catch (ClassNotFoundException e2) {
                throw new Refused("no class " + w[1] + " (nor " + APP + "." + w[1] + ")");
            }
        }
        if (!Activity.class.isAssignableFrom(cls)) throw new Refused(w[1] + " is not an activity");
        Intent intent = new Intent(app(), cls).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle args = null; // args.KEY=VALUE: the Bundle extra "args", as a push delivers type and id
        for (int i = 2; i < w.length; i++) {
            String[] kv = w[i].split("=", 2);
            // A word without '=' gives its key an empty value.
            String value = kv.length > 1 ? kv[1] : "";
            // A bare "args." with nothing after it is stored as an ordinary extra.
            if (kv[0].startsWith("args.") && kv[0].length() > 5) {
                if (args == null) args = new Bundle();
                args.putString(kv[0].substring(5), value);
            } else {
                intent.putExtra(kv[0], value);
            }
        }
        if (args != null) intent.putExtra("args", args);
        // Code -1, so the new activity returns no result to anyone.
        launch(intent, -1);
    }

    // ---- the host: activities started and finished ----

    void launch(Intent intent, int code) {
        // Handled only when an activity is on top, since that activity receives the answer.
        if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction()) && top() != null) {
            // the system's permission question: the person allows
            String[] names = intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
            shadowOf(app()).grantPermissions(names);
            // Zero-filled, and 0 is PackageManager.PERMISSION_GRANTED, so every permission asked
            // for is reported as granted.
            int[] granted = new int[names.length];
            // the answered question is over, as the system's reply ends it: the next one is asked, not refused
            ReflectionHelpers.setField(Activity.class, top(), "mHasCurrentPermissionsRequest", false);
            top().onRequestPermissionsResult(code, names, granted);
            out("(allowed " + String.join(", ", names) + ")");
            return;
        }
        Class<? extends Activity> cls = activityClass(intent);
        // A null class means no activity class of the app handles the intent.
        if (cls == null || cls.getName().equals(CROP)) { // the device's camera, gallery or another app
            // Only a for-result request with a caller on screen is held open; anything else is
            // just reported.
            if (code >= 0 && top() != null) {
                outside = intent;
                outsideCaller = top();
                out("opened the device's camera or gallery (" + asked(intent) + "): photo FILE or back");
            } else {
                out("(nothing here opens " + intent + (intent.getData() == null ? "" : " " + intent.getDataString()) + ")");
            }
            return;
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            // Entries are only marked finishing here; follow removes and destroys them.
            stack.forEach(e -> e.activity().finish());
        } else if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                && stack.stream().anyMatch(e -> e.activity().getClass() == cls)) {
            // Runs top-down, finishing every entry down to and including the first of the same
            // class. The matching activity is therefore recreated, not reused.
            for (Entry e : stack) {
                e.activity().finish();
                if (e.activity().getClass() == cls) break;
            }
        }
        Entry caller = stack.peek();
        if (caller != null && caller.resumed) {
            // The caller is paused before the new activity is created, as on a device.
            caller.ctl.pause();
            caller.resumed = false;
        }
        // The controller gets a copy, so later changes the activity makes to its intent do not
        // alter the request stored in the Entry.
        ActivityController<? extends Activity> ctl = Robolectric.buildActivity(cls, new Intent(intent));
        try {
            // setup() runs the new activity through create, start and resume, and makes it
            // visible.
            ctl.setup();
        } catch (RuntimeException | Error e) {
            // If the new activity fails to start, the caller is resumed again and the stack is
            // left unchanged.
            if (caller != null) {
                caller.ctl.resume();
                caller.resumed = true;
            }
            throw e;
        }
        stack.push(new Entry(ctl, caller, code, intent));
        // The caller is stopped only after the new activity has covered it.
        if (caller != null && !caller.stopped) {
            caller.ctl.stop();
            caller.stopped = true;
        }
        out("opened " + cls.getName());
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> activityClass(Intent intent) {
        // An explicit component gives the class name; otherwise the intent is resolved through the
        // package manager.
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
        if (name == null) {
            ResolveInfo ri = app().getPackageManager().resolveActivity(intent, 0);
            // Activities of other packages give null, and launch treats them as outside the app.
            if (ri == null || ri.activityInfo == null || !APP.equals(ri.activityInfo.packageName)) return null;
            name = ri.activityInfo.name;
        }
        try {
            Class<?> c = Class.forName(name, false, StartApp.class.getClassLoader());
            // A class that is not an activity, or one that cannot be loaded, also gives null.
            return Activity.class.isAssignableFrom(c) ? (Class<? extends Activity>) c : null;
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** Opens what was started, closes what finished; true if anything changed. */
    boolean follow() {
        List<IntentForResult> started = new ArrayList<>();
        if (top() != null) {
            // Each polled request is inserted at the front, so the list holds them in the reverse
            // of the order they were polled.
            for (IntentForResult r; (r = shadowOf(top()).getNextStartedActivityForResult()) != null; ) started.add(0, r);
        }
        // Clears the application-level record of started activities, so earlier starts are not
        // kept there.
        shadowOf(app()).clearNextStartedActivities();
        for (IntentForResult r : started) launch(r.intent, r.requestCode);
        boolean changed = !started.isEmpty();
        // Every finishing entry is removed, not only the top one, including those finished by
        // CLEAR_TASK or CLEAR_TOP.
        for (Iterator<Entry> it = stack.iterator(); it.hasNext(); ) {
            Entry e = it.next();
            if (!e.activity().isFinishing()) continue;
            it.remove();
            // Pause and stop are skipped when already done, so destroy always follows a completed
            // lifecycle.
            if (e.resumed) e.ctl.pause();
            if (!e.stopped) e.ctl.stop();
            e.ctl.destroy();
            closeWindowsOf(e.activity());
            out("closed " + e.activity().getClass().getName());
            if (e.code >= 0 && e.caller != null) {
                // The result code and data are read from the finished activity and queued on its
                // caller until that caller is resumed.
                e.caller.results.add(new Object[] {e.request, shadowOf(e.activity()).getResultCode(), shadowOf(e.activity()).getResultIntent()});
            }
            changed = true;
        }
        Entry top = stack.peek();
        if (top != null && !top.resumed) {
            // A covered activity is restarted. Then its queued results are delivered before
            // onResume, the order Android uses for onActivityResult.
            if (top.stopped) top.ctl.restart();
            top.stopped = false;
            for (Object[] r : top.results) shadowOf(top.activity()).receiveResult((Intent) r[0], (Integer) r[1], (Intent) r[2]);
            top.results.clear();
            top.ctl.resume();
            top.resumed = true;
            changed = true;
        }
        return changed;
    }

    /** Idles the main looper (its clock keeping pace) until nothing new happens for 300 ms, at most 5 s. */
    void settle() throws InterruptedException {
        ShadowLooper main = ShadowLooper.shadowMainLooper();
        // end is a 5 s deadline; quiet is when activity was last seen. For example, if a network
        // call ends 120 ms in, quiet moves there and the loop stops at about 420 ms if nothing
        // else happens.
        long end = now() + 5000, quiet = now();
        while (now() < end) {
            // Running OkHttp calls count as busy, since their callbacks arrive later on the main
            // looper.
            boolean busy = !main.isIdle() || OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() > 0;
            // Runs due tasks and moves the looper's clock 10 ms forward.
            main.idleFor(Duration.ofMillis(10));
            busy |= follow();
            busy |= frame();
            if (busy) quiet = now();
            else if (now() - quiet >= 300) break;
            // The real 10 ms sleep keeps real time in step with the looper's clock while network
            // threads work.
            Thread.sleep(10);
        }
    }

    /**
     * What drawing a frame does for what moves: computeScroll() over each window's shown views (a drawer's or a
     * ViewPager's scroller moves only then); true if anything moved.
     */
    boolean frame() {
        boolean moved = false;
        for (View root : windows()) {
            // Compares a layout fingerprint before and after one scroll step, so a scroller still
            // moving keeps settle busy.
            long before = layoutSign(root);
            scrollStep(root);
            moved |= layoutSign(root) != before;
        }
        return moved;
    }

    static void scrollStep(View v) {
        // Hidden subtrees get no computeScroll call.
        if (v.getVisibility() != View.VISIBLE) return;
        v.computeScroll();
        if (v instanceof ViewGroup g) for (int i = 0; i < g.getChildCount(); i++) scrollStep(g.getChildAt(i));
    }

    /** A fingerprint of where the shown views are. */
    static long layoutSign(View v) {
        // Starting from the visibility value means a view that hides or shows changes the
        // fingerprint too.
        long h = v.getVisibility();
        if (v.getVisibility() != View.VISIBLE) return h;
        h = h * 31 + v.getLeft();
        h = h * 31 + v.getTop();
        h = h * 31 + v.getScrollX();
        h = h * 31 + v.getScrollY();
        // Each child is mixed in with a larger multiplier so that order matters. Overflow just
        // wraps around, which is harmless for an equality check.
        if (v instanceof ViewGroup g) for (int i = 0; i < g.getChildCount(); i++) h = h * 1_000_003 + layoutSign(g.getChildAt(i));
        return h;
    }

    /**
     * Milliseconds from the monotonic clock, so a change to the system time cannot affect settle.
     */
    static long now() { return System.nanoTime() / 1_000_000; }

    Activity top() { return stack.isEmpty() ? null : stack.peek().activity(); }

    static Application app() { return RuntimeEnvironment.getApplication(); }

    static void out(String s) { System.out.println(s); }

    /**
     * Lets guard take lambdas that throw checked exceptions.
     */
    interface Step { void run() throws Exception; }

    /** What a person can't do here: printed without a stack trace. */
    static final class Refused extends RuntimeException {
        Refused(String message) { super(message); }
    }

    /** Runs a step; a crash or a refusal is printed, and the person goes on. */
    static void guard(Step step) {
        try {
            step.run();
        } catch (Refused e) {
            out("refused: " + e.getMessage());
        } catch (Throwable t) {
            while (t instanceof java.lang.reflect.InvocationTargetException && t.getCause() != null) t = t.getCause();
            out("error: " + t);
            StackTraceElement[] st = t.getStackTrace();
            // At most the first 8 frames are printed.
            for (int i = 0; i < st.length && i < 8; i++) out("    at " + st[i]);
            // Prints the cause chain, stopping when a throwable is its own cause.
            for (Throwable c = t.getCause(); c != null && c != c.getCause(); c = c.getCause()) out("  caused by: " + c);
        }
    }
}
