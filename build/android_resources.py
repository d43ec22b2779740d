#!/usr/bin/env python3
"""Build step for Maven (generate-sources): puts the AARs' classes on the class path and makes
R classes and the resource apk with Debian's aapt.

target/aars/main/*.aar: classes.jar and libs/*.jar are unzipped into target/classes, res/ is
copied (rewritten for aapt v1) into target/aar-res; target/aars/test/*.aar go to test-classes.
"""
import io
import os
import re
import shutil
import subprocess
import sys
import zipfile

TARGET = sys.argv[1]
ROOT = sys.argv[2]
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
MANIFEST = os.path.join(ROOT, "src/main/AndroidManifest.xml")
APP_PACKAGES = ["com.evraria.module_media_conversion", "com.evraria.module_wireless_ransmission",
                "com.evraria.function_remove_watermark", "com.evraria.module_video"]
# The first commit keeps these two R classes as sources.
KEPT_R = {"androidx.recyclerview", "androidx.lifecycle.runtime"}


def unzip_classes(aar, out):
    for name in aar.namelist():
        if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
            with zipfile.ZipFile(io.BytesIO(aar.read(name))) as jar:
                for entry in jar.namelist():
                    if entry.endswith((".class", ".kotlin_module")) or not entry.startswith("META-INF/"):
                        jar.extract(entry, out)


def rewrite_values(text):
    text = re.sub(r"<id\s+name=(\"[^\"]*\")\s*/>", r'<item type="id" name=\1/>', text)

    def styleable(match):
        seen = set()

        def attr(m):
            tag = m.group(0)
            name = re.search(r'name="([^"]*)"', tag).group(1)
            if name in seen:
                return ""
            seen.add(name)
            if name.startswith("android:"):
                tag = re.sub(r'\s+format="[^"]*"', "", tag)
            return tag
        return re.sub(r"<attr\b[^>]*?/>|<attr\b[^>]*?>.*?</attr>", attr, match.group(0), flags=re.S)
    return re.sub(r"<declare-styleable\b.*?</declare-styleable>", styleable, text, flags=re.S)


def copy_res(aar, out):
    package = re.search(rb'package="([^"]+)"', aar.read("AndroidManifest.xml")).group(1).decode()
    names = [n for n in aar.namelist() if n.startswith("res/") and not n.endswith("/")]
    if not names:
        return package, None
    for name in names:
        path = os.path.join(out, name)
        os.makedirs(os.path.dirname(path), exist_ok=True)
        data = aar.read(name)
        if name.endswith(".xml"):
            text = data.decode("utf-8")
            if name.startswith("res/values"):
                text = rewrite_values(text)
            elif name.startswith("res/layout"):
                text = text.replace('"@id/', '"@+id/')
            data = text.encode("utf-8")
        with open(path, "wb") as f:
            f.write(data)
    return package, os.path.join(out, "res")


def main():
    classes = os.path.join(TARGET, "classes")
    stamp = os.path.join(TARGET, "aars.done")
    fresh = not os.path.exists(stamp)
    res_dirs = [os.path.join(ROOT, "src/main/res")]
    packages = set()
    for kind, out in (("main", classes), ("test", os.path.join(TARGET, "test-classes"))):
        folder = os.path.join(TARGET, "aars", kind)
        for file in sorted(os.listdir(folder)) if os.path.isdir(folder) else []:
            with zipfile.ZipFile(os.path.join(folder, file)) as aar:
                if fresh:
                    unzip_classes(aar, out)
                if kind == "main":
                    res_out = os.path.join(TARGET, "aar-res", file[:-4])
                    if fresh:
                        shutil.rmtree(res_out, ignore_errors=True)
                    package, res = copy_res(aar, res_out)
                    packages.add(package)
                    if res:
                        res_dirs.append(res)
    gen = os.path.join(TARGET, "generated-sources/r")
    os.makedirs(gen, exist_ok=True)
    extra = sorted((packages | set(APP_PACKAGES)) - KEPT_R)
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
               "-M", MANIFEST, "-I", FRAMEWORK, "-J", gen, "-F", os.path.join(TARGET, "resources.ap_"),
               "--extra-packages", ":".join(extra)]
    for res in res_dirs:
        command += ["-S", res]
    subprocess.run(command, check=True)
    for package in KEPT_R:
        shutil.rmtree(os.path.join(gen, *package.split(".")), ignore_errors=True)
    open(stamp, "w").close()


main()
