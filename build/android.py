#!/usr/bin/env python3
"""Android build steps that Maven has no plugin for.

Usage: android.py unpack AAR_FILES_DIR CLASSES_DIR AAR_DIR
  Unpacks each AAR: its classes.jar into CLASSES_DIR (all merged), its res/ and AndroidManifest.xml into
  AAR_DIR/NAME.

Usage: android.py link APP_DIR LIBS_DIR OUT_DIR
  Links the app's resources with those of its AAR libraries through Debian's aapt (aapt 1).
  APP_DIR  holds AndroidManifest.xml and res/ (src/main)
  LIBS_DIR holds one folder per AAR, each with AndroidManifest.xml and res/ (build/android-libs/target/aar)
  OUT_DIR  gets lib-res/ (the library resources, adjusted so that aapt 1 reads them), generated-sources/r
           (one R.java for the app's package and one for each library package), app.ap_ (the resource APK)
           and robolectric/com/android/tools/test_config.properties, which points Robolectric at them.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def api_level(folder):
    m = re.search(r"-v(\d+)(?:-|$)", folder)
    return int(m.group(1)) if m else 0


def adjust_library(src, dst):
    """Copies one library's res/ and makes it readable for aapt 1 against the API 29 framework."""
    macros, ids = {}, set()
    shutil.copytree(src, dst, ignore=lambda d, names: [n for n in names if d == src and api_level(n) >= 30])
    for folder in os.listdir(dst):
        for name in os.listdir(os.path.join(dst, folder)):
            path = os.path.join(dst, folder, name)
            if not name.endswith(".xml"):
                continue
            with open(path, encoding="utf-8") as f:
                text = f.read()
            orig = text
            if folder.startswith("values"):
                text = re.sub(r"<id\s+name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', text)
                for m in re.finditer(r"<macro\s+name=\"([^\"]+)\"\s*>(.*?)</macro>", text, re.S):
                    macros[m.group(1)] = m.group(2).strip()
                text = re.sub(r"\s*<macro\s+name=\"[^\"]+\"\s*>.*?</macro>", "", text, flags=re.S)
                text = re.sub(r"<attr\s+format=\"[^\"]*\"\s+name=\"(android:[^\"]+)\"\s*/>", r'<attr name="\1"/>', text)
                text = re.sub(r"<attr\s+name=\"(android:[^\"]+)\"\s+format=\"[^\"]*\"\s*/>", r'<attr name="\1"/>', text)
                text = re.sub(r"\s*<attr\s+name=\"android:lStar\"\s*/>", "", text)
                text = re.sub(r"<dimen\s+name=\"m3_fab_corner_size\">([^<]*)</dimen>",
                              r'<item name="m3_fab_corner_size" type="fraction">\1</item>', text)
            text = text.replace("@dimen/m3_fab_corner_size", "@fraction/m3_fab_corner_size")
            ids.update(re.findall(r"@\+id/([A-Za-z0-9_]+)", text))
            if text != orig:
                with open(path, "w", encoding="utf-8") as f:
                    f.write(text)
    # aapt 1 takes no forward reference to an id that a layout creates further down: declare them all.
    os.makedirs(os.path.join(dst, "values"), exist_ok=True)
    with open(os.path.join(dst, "values", "aapt-ids.xml"), "w", encoding="utf-8") as f:
        f.write("<resources>\n%s</resources>\n" % "".join('  <item type="id" name="%s"/>\n' % i for i in sorted(ids)))
    return macros


def replace_macros(root, macros):
    if not macros:
        return
    for folder, _, names in os.walk(root):
        for name in names:
            if not name.endswith(".xml"):
                continue
            path = os.path.join(folder, name)
            with open(path, encoding="utf-8") as f:
                text = f.read()
            orig = text
            while "@macro/" in text:
                text = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros[m.group(1)], text)
            if text != orig:
                with open(path, "w", encoding="utf-8") as f:
                    f.write(text)


LSTAR = 0x01010647  # android:lStar, an API 31 attribute that the API 29 framework-res lacks


def restore_lstar(r_java):
    """Puts android:lStar back into R.styleable.ColorStateListItem, whose android_lStar index core reads."""
    with open(r_java, encoding="utf-8") as f:
        text = f.read()
    m = re.search(r"(int\[\] ColorStateListItem = \{)([^}]*)(\})", text)
    if not m or "ColorStateListItem_android_lStar" in text:
        return
    old = [int(x, 16) for x in re.findall(r"0x[0-9a-fA-F]+", m.group(2))]
    new = sorted(old + [LSTAR])
    text = text[:m.start(2)] + " " + ", ".join("0x%08x" % a for a in new) + " " + text[m.end(2):]
    text = re.sub(r"(int ColorStateListItem_\w+ = )(\d+);", lambda f: "%s%d;" % (f.group(1), new.index(old[int(f.group(2))])), text)
    text = text.replace("public static final int ColorStateListItem_alpha",
                        "public static final int ColorStateListItem_android_lStar = %d;\n        public static final int ColorStateListItem_alpha" % new.index(LSTAR))
    with open(r_java, "w", encoding="utf-8") as f:
        f.write(text)


def package_of(manifest):
    with open(manifest, encoding="utf-8") as f:
        return re.search(r"package=\"([^\"]+)\"", f.read()).group(1)


def unpack(aar_files, classes_dir, aar_dir):
    for name in sorted(os.listdir(aar_files)):
        if not name.endswith(".aar"):
            continue
        dst = os.path.join(aar_dir, name[:-len(".aar")])
        shutil.rmtree(dst, ignore_errors=True)
        with zipfile.ZipFile(os.path.join(aar_files, name)) as aar:
            for entry in aar.namelist():
                if entry == "AndroidManifest.xml" or entry.startswith("res/"):
                    aar.extract(entry, dst)
            if "classes.jar" in aar.namelist():
                with aar.open("classes.jar") as f, zipfile.ZipFile(f) as jar:
                    for entry in jar.namelist():
                        if entry != "META-INF/MANIFEST.MF" and not os.path.exists(os.path.join(classes_dir, entry)):
                            jar.extract(entry, classes_dir)


def link(app_dir, libs_dir, out_dir):
    lib_res_root = os.path.join(out_dir, "lib-res")
    gen = os.path.join(out_dir, "generated-sources", "r")
    for d in (lib_res_root, gen):
        shutil.rmtree(d, ignore_errors=True)
    os.makedirs(gen)
    res_dirs, packages, macros = [], [], {}
    for lib in sorted(os.listdir(libs_dir)):
        res = os.path.join(libs_dir, lib, "res")
        if not os.path.isdir(res) or not os.listdir(res):
            continue
        dst = os.path.join(lib_res_root, lib)
        macros.update(adjust_library(res, dst))
        res_dirs.append(dst)
        packages.append(package_of(os.path.join(libs_dir, lib, "AndroidManifest.xml")))
    replace_macros(lib_res_root, macros)
    manifest = os.path.join(app_dir, "AndroidManifest.xml")
    app_res = os.path.join(app_dir, "res")
    apk = os.path.join(out_dir, "app.ap_")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest, "-I", FRAMEWORK,
           "-J", gen, "-F", apk, "--extra-packages", ":".join(sorted(set(packages)))]
    for d in ([app_res] if os.path.isdir(app_res) else []) + res_dirs:
        cmd += ["-S", d]
    subprocess.run(cmd, check=True)
    for folder, _, names in os.walk(gen):
        for name in names:
            restore_lstar(os.path.join(folder, name))
            print("aapt generated " + os.path.relpath(os.path.join(folder, name), gen))
    config = os.path.join(out_dir, "robolectric", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n"
                % (os.path.abspath(apk), os.path.abspath(manifest), package_of(manifest)))


if __name__ == "__main__":
    {"unpack": unpack, "link": link}[sys.argv[1]](*sys.argv[2:5])
