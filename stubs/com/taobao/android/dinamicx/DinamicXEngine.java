// Stand-in for DinamicX's engine (the maker's template renderer). Keeps the registered widget
// builders, data parsers and event handlers; "downloads" templates by reading the file their URL
// names (http(s), file or a path) into files/dinamicx/<name>_<version>.json (written whole, once per
// name and version), else finds them as assets/dinamicx/<name>.json; renders a template's JSON tree
// of widget nodes with the bound data.
// Template node: {"type": "FastText"|"LinearLayout"|"ScrollerLayout"|"ImageView"|"View"|<registered
// name>, "attrs": {name or numeric attribute id: value}, "events": {"onTap" or numeric event id:
// {"handler": "<handler id>", "args": [...]}}, "children": [...]}; a value "@data{a.b}" is read
// from the bound data, {"parser": name, "args": [...]} is what that data parser makes of the args
// (built in: "equal", true when both args read the same; "triple", the second arg when the first
// is true, else the third). A node with attribute "listData" (a list) repeats its first child once
// per element, whose data has that element as "item". Minified names: b = create the view of a
// template, c = download templates, d = the available template item, f = destroy, i = register an
// event handler, j = add a download listener, m = render data into a root view, n = drop the cached
// templates.
package com.taobao.android.dinamicx;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.bindingx.DXBindingXManager;
import com.taobao.android.dinamicx.expression.event.DXEvent;
import com.taobao.android.dinamicx.expression.parser.IDXDataParser;
import com.taobao.android.dinamicx.notification.DXNotificationResult;
import com.taobao.android.dinamicx.notification.IDXNotificationListener;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;
import com.taobao.android.dinamicx.view.DXNativeRecyclerView;
import com.taobao.android.dinamicx.widget.DXFastTextWidgetNode;
import com.taobao.android.dinamicx.widget.DXImageWidgetNode;
import com.taobao.android.dinamicx.widget.DXLinearLayoutWidgetNode;
import com.taobao.android.dinamicx.widget.DXScrollerLayout;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class DinamicXEngine extends DXBaseClass {
    private static final String TAG = "DinamicXEngine";
    private static final ExecutorService DOWNLOADER = Executors.newSingleThreadExecutor();
    public static boolean isDebug;
    static Context appContext;

    public DXBindingXManager bindingXManager;
    private final Map<String, IDXBuilderWidgetNode> widgets = new HashMap<>();
    private final Map<String, IDXDataParser> parsers = new HashMap<>();
    private final Map<Long, IDXEventHandler> handlers = new HashMap<>();
    private final List<IDXNotificationListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, JSONObject> templates = new ConcurrentHashMap<>();

    public DinamicXEngine(DXEngineConfig config) {
        super(config);
        widgets.put("View", new DXWidgetNode());
        widgets.put("FastText", new DXFastTextWidgetNode());
        widgets.put("LinearLayout", new DXLinearLayoutWidgetNode());
        widgets.put("ScrollerLayout", new DXScrollerLayout());
        widgets.put("ImageView", new DXImageWidgetNode());
        parsers.put("equal", (args, rc) -> args.length == 2 && String.valueOf(args[0]).equals(String.valueOf(args[1])));
        parsers.put("triple", (args, rc) -> args.length != 3 ? null : "true".equals(String.valueOf(args[0])) ? args[1] : args[2]);
    }

    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
    }

    public void registerWidget(String type, IDXBuilderWidgetNode builder) {
        widgets.put(type, builder);
    }

    public void registerDataParser(String name, IDXDataParser parser) {
        parsers.put(name, parser);
    }

    public void i(long handlerId, IDXEventHandler handler) {
        handlers.put(handlerId, handler);
    }

    public void j(IDXNotificationListener listener) {
        listeners.add(listener);
    }

    public void f() {
        handlers.clear();
        listeners.clear();
        templates.clear();
    }

    public void n() {
        templates.clear();
    }

    /**
     * Reads each item's URL into the template store off the calling thread, then tells the
     * listeners on the main thread; the future ends when the store is written.
     */
    public Future<?> c(List<DXTemplateItem> items) {
        List<DXTemplateItem> copy = new ArrayList<>(items);
        return DOWNLOADER.submit(() -> download(copy));
    }

    private void download(List<DXTemplateItem> items) {
        List<DXTemplateItem> done = new ArrayList<>();
        List<DXTemplateItem> failed = new ArrayList<>();
        for (DXTemplateItem item : items) {
            String url = item.templateUrl;
            if (url == null || url.isEmpty() || storeFile(item.name, item.version).exists()) {
                continue;
            }
            try (InputStream in = url.startsWith("http") || url.startsWith("file:")
                    ? new URL(url).openStream() : Files.newInputStream(new File(url).toPath())) {
                byte[] bytes = readAll(in);
                JSON.parseObject(new String(bytes, StandardCharsets.UTF_8));
                File file = storeFile(item.name, item.version);
                file.getParentFile().mkdirs();
                // written beside, then moved in whole: a render never reads a half-written file
                File part = File.createTempFile(file.getName(), ".part", file.getParentFile());
                Files.write(part.toPath(), bytes);
                Files.move(part.toPath(), file.toPath(), StandardCopyOption.ATOMIC_MOVE, StandardCopyOption.REPLACE_EXISTING);
                templates.remove(item.a());
                done.add(item);
            } catch (Exception e) {
                Log.w(TAG, "download failed: " + item, e);
                failed.add(item);
            }
        }
        DXNotificationResult result = new DXNotificationResult(done, failed, new ArrayList<>());
        new Handler(Looper.getMainLooper()).post(() -> {
            for (IDXNotificationListener l : listeners) {
                l.onNotificationListener(result);
            }
        });
    }

    /** The item as the engine has it: the stored version, else the preset asset; null if neither. */
    public DXTemplateItem d(DXTemplateItem item) {
        if (item == null || item.name == null) {
            return null;
        }
        if (storeFile(item.name, item.version).exists()) {
            return item;
        }
        if (readAsset(item.name) != null) {
            DXTemplateItem preset = new DXTemplateItem();
            preset.name = item.name;
            preset.version = item.version;
            preset.isPreset = true;
            return preset;
        }
        return null;
    }

    public DXResult<DXRootView> b(Context context, DXTemplateItem item) {
        if (d(item) == null) {
            return new DXResult<>(null);
        }
        DXRootView root = new DXRootView(context);
        root.templateItem = item;
        return new DXResult<>(root);
    }

    public DXResult<DXRootView> m(DXRootView root, JSONObject data) {
        DXResult<DXRootView> result = new DXResult<>(root);
        JSONObject template = root == null ? null : template(root.templateItem);
        if (template == null) {
            result.dxError = new DXError(bizType);
            result.dxError.templateItem = root == null ? null : root.templateItem;
            result.dxError.errorInfoList.add(new DXError.DXErrorInfo("Render", "Template_Not_Found", 0));
            return result;
        }
        DXRuntimeContext rc = new DXRuntimeContext();
        rc.engine = this;
        rc.context = root.getContext();
        rc.bizType = bizType;
        rc.templateItem = root.templateItem;
        rc.data = data == null ? new JSONObject() : data;
        try {
            DXWidgetNode node = inflate(template, rc, new int[1]);
            View view = createView(rc.context, node);
            root.removeAllViews();
            root.addView(view);
            root.expandWidgetNode = node;
        } catch (RuntimeException e) {
            Log.w(TAG, "render failed: " + root.templateItem, e);
            result.dxError = new DXError(bizType);
            result.dxError.templateItem = root.templateItem;
            DXError.DXErrorInfo info = new DXError.DXErrorInfo("Render", "Render_Exception", 0);
            info.reason = e.toString();
            result.dxError.errorInfoList.add(info);
        }
        return result;
    }

    public boolean handleEvent(DXWidgetNode node, DXEvent event, JSONObject binding) {
        IDXEventHandler handler = handlers.get(Long.parseLong(binding.getString("handler")));
        if (handler == null) {
            return false;
        }
        JSONArray args = binding.getJSONArray("args");
        Object[] values = new Object[args == null ? 0 : args.size()];
        for (int k = 0; k < values.length; k++) {
            values[k] = resolve(args.get(k), node.dXRuntimeContext);
        }
        handler.a(event, values, node.dXRuntimeContext.copy(node));
        return true;
    }

    private JSONObject template(DXTemplateItem item) {
        if (item == null || item.name == null) {
            return null;
        }
        JSONObject cached = templates.get(item.a());
        if (cached != null) {
            return cached;
        }
        String text = null;
        try {
            File file = storeFile(item.name, item.version);
            if (file.exists()) {
                text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            Log.w(TAG, "read failed: " + item, e);
        }
        if (text == null) {
            text = readAsset(item.name);
        }
        if (text == null) {
            return null;
        }
        JSONObject template = JSON.parseObject(text);
        templates.put(item.a(), template);
        return template;
    }

    private DXWidgetNode inflate(JSONObject spec, DXRuntimeContext rc, int[] nextId) {
        IDXBuilderWidgetNode builder = widgets.get(spec.getString("type"));
        if (builder == null) {
            throw new IllegalArgumentException("no widget " + spec.getString("type"));
        }
        DXWidgetNode node = builder.build(null);
        node.dXRuntimeContext = rc.copy(node);
        node.autoId = nextId[0]++;
        JSONObject attrs = spec.getJSONObject("attrs");
        List<?> items = null;
        if (attrs != null) {
            for (Map.Entry<String, Object> e : attrs.entrySet()) {
                Object v = resolve(e.getValue(), rc);
                if ("listData".equals(e.getKey())) {
                    items = v instanceof List ? (List<?>) v : new ArrayList<>();
                } else {
                    setAttribute(node, e.getKey(), v);
                }
            }
        }
        JSONObject events = spec.getJSONObject("events");
        if (events != null) {
            for (String key : events.keySet()) {
                long id = "onTap".equals(key) ? DXWidgetNode.ON_TAP : Long.parseLong(key);
                node.events.put(id, events.getJSONObject(key));
            }
        }
        JSONArray children = spec.getJSONArray("children");
        if (children != null) {
            for (int k = 0; k < (items == null ? children.size() : items.size()); k++) {
                DXRuntimeContext childRc = rc;
                if (items != null) {
                    childRc = rc.copy(node);
                    childRc.data = new JSONObject(new HashMap<>(rc.data));
                    childRc.data.put("item", items.get(k));
                }
                DXWidgetNode child = inflate(children.getJSONObject(items == null ? k : 0), childRc, nextId);
                child.parent = node;
                node.children.add(child);
            }
        }
        return node;
    }

    private static void setAttribute(DXWidgetNode node, String key, Object v) {
        switch (key) {
            case "text":
                if (node instanceof DXFastTextWidgetNode) {
                    ((DXFastTextWidgetNode) node).setText(v == null ? "" : String.valueOf(v));
                }
                return;
            case "textColor":
                ((DXFastTextWidgetNode) node).textColor = Color.parseColor(String.valueOf(v));
                return;
            case "textSize":
                ((DXFastTextWidgetNode) node).textSize = ((Number) v).floatValue();
                return;
            case "orientation":
                ((DXLinearLayoutWidgetNode) node).c = "vertical".equals(v) ? 1 : 0;
                return;
            case "hidden":
                node.hidden = v != null && Boolean.parseBoolean(String.valueOf(v));
                return;
            case "image":
                ((DXImageWidgetNode) node).image = v instanceof Drawable ? (Drawable) v : null;
                return;
            case "imageUrl":
                ((DXImageWidgetNode) node).imageUrl = v == null ? null : String.valueOf(v);
                return;
            case "userId":
                node.userId = String.valueOf(v);
                return;
            case "width":
            case "height":
                int size = "match".equals(v) ? -1 : v instanceof Number ? ((Number) v).intValue() : -2;
                if ("width".equals(key)) node.width = size; else node.height = size;
                return;
            default:
                long id = Long.parseLong(key);
                if (v instanceof Integer) {
                    // the attribute's declared type is not known here: a small whole number is
                    // offered to the int and the long hook
                    node.onSetIntAttribute(id, (Integer) v);
                    node.onSetLongAttribute(id, (Integer) v);
                } else if (v instanceof Long) {
                    node.onSetLongAttribute(id, (Long) v);
                } else if (v instanceof Number) {
                    node.onSetDoubleAttribute(id, ((Number) v).doubleValue());
                } else if (v instanceof JSONArray) {
                    node.onSetListAttribute(id, (JSONArray) v);
                } else if (v != null) {
                    node.onSetStringAttribute(id, String.valueOf(v));
                }
        }
    }

    private View createView(Context context, DXWidgetNode node) {
        View view = node.onCreateView(context);
        node.setWRView(new WeakReference<>(view));
        node.onMeasure(0, 0);
        node.onRenderView(context, view);
        for (long id : node.events.keySet()) {
            node.onBindEvent(context, view, id);
        }
        float density = context.getResources().getDisplayMetrics().density;
        view.setLayoutParams(new ViewGroup.LayoutParams(
                node.width >= 0 ? (int) (node.width * density) : node.width,
                node.height >= 0 ? (int) (node.height * density) : node.height));
        view.setVisibility(node.hidden ? View.GONE : View.VISIBLE);
        for (DXWidgetNode child : node.children) {
            View childView = createView(context, child);
            if (node instanceof DXScrollerLayout) {
                ((DXScrollerLayout) node).childViews.add(childView);
            } else if (view instanceof ViewGroup && !(view instanceof DXNativeRecyclerView)) {
                ((ViewGroup) view).addView(childView);
            }
        }
        return view;
    }

    /**
     * "@data{a.b}" is data.a.b; {"parser": name, "args": [...]} is what that registered parser
     * makes of the resolved args; lists are resolved element by element; any other value is itself.
     */
    private Object resolve(Object value, DXRuntimeContext rc) {
        if (value instanceof JSONArray) {
            JSONArray out = new JSONArray();
            for (Object o : (JSONArray) value) {
                out.add(resolve(o, rc));
            }
            return out;
        }
        if (value instanceof JSONObject && parsers.containsKey(((JSONObject) value).getString("parser"))) {
            JSONArray args = (JSONArray) resolve(((JSONObject) value).getJSONArray("args"), rc);
            return parsers.get(((JSONObject) value).getString("parser")).a(args == null ? new Object[0] : args.toArray(), rc);
        }
        if (!(value instanceof String) || !((String) value).startsWith("@data{") || !((String) value).endsWith("}")) {
            return value;
        }
        String path = ((String) value).substring(6, ((String) value).length() - 1);
        Object cur = rc.data;
        for (String part : path.split("\\.")) {
            cur = cur instanceof Map ? ((Map<?, ?>) cur).get(part) : null;
        }
        return cur;
    }

    private File storeFile(String name, long version) {
        return new File(appContext.getFilesDir(), "dinamicx/" + name + "_" + version + ".json");
    }

    private static String readAsset(String name) {
        try (InputStream in = appContext.getAssets().open("dinamicx/" + name + ".json")) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
