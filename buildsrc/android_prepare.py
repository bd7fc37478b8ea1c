#!/usr/bin/env python3
"""Build step (run by Maven in generate-sources): unpacks the AAR dependencies that
maven-dependency-plugin copied to target/aar-files, puts their classes on the class
paths, mends their res for Debian's aapt (v1), runs aapt once to make every R class and
the resources APK, and writes Robolectric's test_config.properties.

Usage: android_prepare.py <basedir>
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
# packages whose R the code imports and that no AAR brings: aapt writes them from our res
EXTRA_R = ["androidx.databinding.library", "com.alibaba.aes", "com.chad.library",
           "com.alipay.rome", "cn.forward.androids"]


# Some served AARs (SmartRefreshLayout) are compiled against the old support library, which no
# registry here serves: their class files are pointed at the AndroidX classes, as Jetifier does.
SUPPORT_TO_ANDROIDX = [
    (b"android/support/annotation/", b"androidx/annotation/"),
    (b"android/support/design/widget/AppBarLayout", b"com/google/android/material/appbar/AppBarLayout"),
    (b"android/support/design/widget/CoordinatorLayout", b"androidx/coordinatorlayout/widget/CoordinatorLayout"),
    (b"android/support/v4/content/ContextCompat", b"androidx/core/content/ContextCompat"),
    (b"android/support/v4/view/ViewPager", b"androidx/viewpager/widget/ViewPager"),
    (b"android/support/v4/view/", b"androidx/core/view/"),
    (b"android/support/v4/widget/NestedScrollView", b"androidx/core/widget/NestedScrollView"),
    (b"android/support/v7/widget/RecyclerView", b"androidx/recyclerview/widget/RecyclerView"),
    (b"android/support/v4/app/", b"androidx/fragment/app/"),
]


def jetify(data):
    """Rewrites the support-library names in a class file's constant pool."""
    if b"android/support/" not in data:
        return data
    out = bytearray(data[:10])
    count = int.from_bytes(data[8:10], "big")
    pos, index = 10, 1
    sizes = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}
    while index < count:
        tag = data[pos]
        if tag == 1:
            length = int.from_bytes(data[pos + 1:pos + 3], "big")
            text = data[pos + 3:pos + 3 + length]
            for old, new in SUPPORT_TO_ANDROIDX:
                text = text.replace(old, new)
            out += bytes([1]) + len(text).to_bytes(2, "big") + text
            pos += 3 + length
        else:
            out += data[pos:pos + 1 + sizes[tag]]
            pos += 1 + sizes[tag]
        index += 2 if tag in (5, 6) else 1
    out += data[pos:]
    return bytes(out)


def unpack_jars(aar, dest):
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
                data = z.read(name)
                tmp = dest + ".jar.tmp"
                with open(tmp, "wb") as f:
                    f.write(data)
                with zipfile.ZipFile(tmp) as j:
                    for member in j.namelist():
                        if member.upper() == "META-INF/MANIFEST.MF" or member.endswith("/"):
                            continue
                        target = os.path.join(dest, member)
                        os.makedirs(os.path.dirname(target), exist_ok=True)
                        data = j.read(member)
                        with open(target, "wb") as f:
                            f.write(jetify(data) if member.endswith(".class") else data)
                os.remove(tmp)


def expand_macros(text, macros):
    for name, value in macros.items():
        text = text.replace("@macro/" + name, value)
    return text


def fix_values(text, macros):
    text = re.sub(r"<id name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<id name=\"([^\"]+)\"\s*>\s*</id>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<macro name=\"[^\"]+\">[^<]*</macro>", "", text)
    text = expand_macros(text, macros)

    # format= on <attr name="android:..."> inside a styleable
    def styleable(m):
        body = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", m.group(0))
        return re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r"<attr \1", body)
    text = re.sub(r"<declare-styleable.*?</declare-styleable>", styleable, text, flags=re.S)
    text = text.replace('<attr name="android:lStar"/>', '<attr name="android_lStar"/>')
    text = text.replace('<attr name="android:lStar" />', '<attr name="android_lStar"/>')
    text = text.replace("android:lStar", "android_lStar")
    # percent dimens
    text = re.sub(r'<dimen name="([^"]+)">(-?[0-9.]+%)</dimen>',
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    return text


def collect_macros(res):
    macros = {}
    for path in glob.glob(os.path.join(res, "values*", "*.xml")):
        with open(path, encoding="utf-8") as f:
            for name, value in re.findall(r"<macro name=\"([^\"]+)\">([^<]*)</macro>", f.read()):
                macros[name] = value.strip()
    return macros


def fix_res(src, dest):
    macros = collect_macros(src)
    lstar_declared = False
    for folder in sorted(os.listdir(src)):
        m = re.search(r"-v(\d+)", folder)
        if m and int(m.group(1)) >= 30:
            continue
        for name in os.listdir(os.path.join(src, folder)):
            s = os.path.join(src, folder, name)
            d = os.path.join(dest, folder, name)
            os.makedirs(os.path.dirname(d), exist_ok=True)
            if not name.endswith(".xml"):
                shutil.copyfile(s, d)
                continue
            with open(s, encoding="utf-8") as f:
                text = f.read()
            if folder.startswith("values"):
                had_lstar = "android:lStar" in text
                text = fix_values(text, macros)
                if had_lstar and not lstar_declared and folder == "values":
                    text = text.replace("</resources>", '<attr name="android_lStar" format="float"/></resources>', 1)
                    lstar_declared = True
            else:
                text = expand_macros(text, macros)
                text = text.replace('"@id/', '"@+id/')
                text = text.replace("android:lStar", "android_lStar")
            with open(d, "w", encoding="utf-8") as f:
                f.write(text)
    return lstar_declared


def main(base):
    target = os.path.join(base, "target")
    aars = sorted(glob.glob(os.path.join(target, "aar-files", "*.aar")))
    classes = os.path.join(target, "classes")
    test_classes = os.path.join(target, "test-classes")
    work = os.path.join(target, "aar")
    os.makedirs(classes, exist_ok=True)
    os.makedirs(test_classes, exist_ok=True)
    res_dirs, packages = [], []
    lstar_owner = None
    for aar in aars:
        name = os.path.basename(aar)[:-4]
        out = os.path.join(work, name)
        stamp = out + ".done"
        is_test = name.startswith("androidx.test.")
        if not os.path.exists(stamp):
            shutil.rmtree(out, ignore_errors=True)
            with zipfile.ZipFile(aar) as z:
                z.extractall(out)
            if os.path.isdir(os.path.join(out, "res")):
                fix_res(os.path.join(out, "res"), os.path.join(out, "res-fixed"))
            open(stamp, "w").close()
        unpack_jars(aar, test_classes if is_test else classes)
        if is_test:
            continue
        fixed = os.path.join(out, "res-fixed")
        if os.path.isdir(fixed) and os.listdir(fixed):
            res_dirs.append(fixed)
        rtxt = os.path.join(out, "R.txt")
        if os.path.exists(rtxt) and os.path.getsize(rtxt) > 0:
            with open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8") as f:
                packages.append(re.search(r'package="([^"]+)"', f.read()).group(1))
    # one android_lStar attr only: drop the duplicates aapt would reject
    seen = False
    for d in res_dirs:
        for path in glob.glob(os.path.join(d, "values", "*.xml")):
            with open(path, encoding="utf-8") as f:
                text = f.read()
            decl = '<attr name="android_lStar" format="float"/>'
            if decl in text:
                if seen:
                    with open(path, "w", encoding="utf-8") as f:
                        f.write(text.replace(decl, ""))
                seen = True
    gen = os.path.join(target, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    apk = os.path.join(target, "resources.ap_")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
           "-M", os.path.join(base, "src", "main", "AndroidManifest.xml"),
           "-I", FRAMEWORK, "-S", os.path.join(base, "src", "main", "res")]
    for d in res_dirs:
        cmd += ["-S", d]
    assets = os.path.join(base, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    extra = sorted(set(packages + EXTRA_R) - {"com.alibaba.ib.camera.mark"})
    cmd += ["--extra-packages", ":".join(extra), "-J", gen, "-F", apk]
    subprocess.run(cmd, check=True)
    cfg = os.path.join(test_classes, "com", "android", "tools")
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\n" % os.path.abspath(apk))


if __name__ == "__main__":
    main(sys.argv[1])
