"""Generates view binding classes, in the shape of the committed ones, for every layout in
src/main/res/layout that has no committed binding class."""
import os, re, sys
import xml.etree.ElementTree as ET

ANDROID = "{http://schemas.android.com/apk/res/android}"
res, committed, out = sys.argv[1], sys.argv[2], sys.argv[3]
PACKAGE = "com.ralnotor.spoken88"
VIEW_PACKAGES = {"View": "android.view", "ViewStub": "android.view", "SurfaceView": "android.view",
                 "TextureView": "android.view", "WebView": "android.webkit"}


def camel(name, upper):
    parts = [p for p in re.split(r"[_.]", name) if p]
    text = "".join(p[0].upper() + p[1:] for p in parts)
    return text if upper else text[0].lower() + text[1:]


def view_type(tag):
    return tag if "." in tag else VIEW_PACKAGES.get(tag, "android.widget") + "." + tag


def layout_id(element):
    value = element.get(ANDROID + "id", "")
    return value.split("/", 1)[1] if value.startswith(("@+id/", "@id/")) else None


def fields(root):
    found = []
    for element in root.iter():
        id_ = layout_id(element)
        if element is root or id_ is None or element.tag == "fragment":
            continue
        if element.tag == "include":
            included = element.get("layout").split("/", 1)[1]
            found.append((id_, camel(included, True) + "Binding", True))
        else:
            found.append((id_, view_type(element.tag), False))
    return found


def generate(layout):
    root = ET.parse(os.path.join(res, layout + ".xml")).getroot()
    name = camel(layout, True) + "Binding"
    root_type = view_type(root.tag)
    items = fields(root)
    lines = ["package %s.databinding;" % PACKAGE, "",
             "import android.view.LayoutInflater;", "import android.view.View;",
             "import android.view.ViewGroup;", "import androidx.annotation.NonNull;",
             "import androidx.annotation.Nullable;", "import androidx.viewbinding.ViewBinding;",
             "import androidx.viewbinding.ViewBindings;", "import %s.R;" % PACKAGE, "",
             "public final class %s implements ViewBinding {" % name,
             "  @NonNull", "  private final %s rootView;" % root_type]
    params = ["@NonNull %s rootView" % root_type]
    args = ["(%s) rootView" % root_type]
    for id_, type_, _ in items:
        lines += ["", "  @NonNull", "  public final %s %s;" % (type_, camel(id_, False))]
        params.append("@NonNull %s %s" % (type_, camel(id_, False)))
    root_id = layout_id(root)
    if root_id:
        lines += ["", "  @NonNull", "  public final %s %s;" % (root_type, camel(root_id, False))]
        params.append("@NonNull %s %s" % (root_type, camel(root_id, False)))
    lines += ["", "  private %s(%s) {" % (name, ", ".join(params)), "    this.rootView = rootView;"]
    for param in params[1:]:
        field = param.split()[-1]
        lines.append("    this.%s = %s;" % (field, field))
    lines += ["  }", "", "  @Override", "  @NonNull", "  public %s getRoot() {" % root_type,
              "    return rootView;", "  }", "",
              "  @NonNull", "  public static %s inflate(@NonNull LayoutInflater inflater) {" % name,
              "    return inflate(inflater, null, false);", "  }", "",
              "  @NonNull",
              "  public static %s inflate(@NonNull LayoutInflater inflater," % name,
              "      @Nullable ViewGroup parent, boolean attachToParent) {",
              "    View root = inflater.inflate(R.layout.%s, parent, false);" % layout,
              "    if (attachToParent) {", "      parent.addView(root);", "    }",
              "    return bind(root);", "  }", "",
              "  @NonNull", "  public static %s bind(@NonNull View rootView) {" % name]
    if not items:
        lines += ["    if (rootView == null) {", "      throw new NullPointerException(\"rootView\");",
                  "    }", "    return new %s(%s);" % (name, ", ".join(args + args[:1] * bool(root_id))),
                  "  }", "}", ""]
        return name, "\n".join(lines)
    lines += ["    int id;", "    missingId: {"]
    for id_, type_, include in items:
        var = camel(id_, False)
        view_var = var + "View" if include else var
        lines += ["      id = R.id.%s;" % id_,
                  "      %s %s = ViewBindings.findChildViewById(rootView, id);"
                  % ("View" if include else type_, view_var),
                  "      if (%s == null) {" % view_var, "        break missingId;", "      }"]
        if include:
            lines.append("      %s %s = %s.bind(%s);" % (type_, var, type_, view_var))
        args.append(var)
    if root_id:
        args.append("(%s) rootView" % root_type)
    lines += ["      return new %s(%s);" % (name, ", ".join(args)), "    }",
              "    String missingId = rootView.getResources().getResourceName(id);",
              "    throw new NullPointerException(\"Missing required view with ID: \".concat(missingId));",
              "  }", "}", ""]
    return name, "\n".join(lines)


os.makedirs(out, exist_ok=True)
for file in sorted(os.listdir(res)):
    if not file.endswith(".xml"):
        continue
    name, source = generate(file[:-4])
    if not os.path.exists(os.path.join(committed, name + ".java")):
        with open(os.path.join(out, name + ".java"), "w") as target:
            target.write(source)
