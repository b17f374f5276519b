#!/usr/bin/env python3
"""Build step run by Maven (generate-sources), from the project's root.

1. Unpacks the AARs that maven-dependency-plugin copied to target/aars and puts their classes
   (classes.jar and libs/*.jar) into target/classes, where kotlinc, javac and surefire see them.
2. Rewrites the libraries' resources so that Debian's aapt (Android 10) takes them, compiles them
   with src/main/res into target/resources.ap_ and the app's R, and writes each library's R class
   from its R.txt with the ids aapt assigned.
3. Copies src/main/java, less the files listed in build/excluded.txt, to target/src: the sources
   that Maven compiles.
4. Writes the test_config.properties that tells Robolectric where the manifest and resources are.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'dralalio.launcher'


def stamp_ok(path, sources):
    if not os.path.exists(path):
        return False
    t = os.path.getmtime(path)
    return all(os.path.getmtime(s) <= t for s in sources)


def touch(path):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w') as f:
        f.write('')


# ---------------------------------------------------------------- 1. AARs
def unpack_aars():
    aars_dir = os.path.join(T, 'aars')
    aars = sorted(os.path.join(aars_dir, a) for a in os.listdir(aars_dir) if a.endswith('.aar'))
    out = os.path.join(T, 'aar')
    classes = os.path.join(T, 'classes')
    stamp = os.path.join(out, '.stamp')
    libs = []
    for aar in aars:
        name = os.path.basename(aar)[:-4]
        libs.append((name, os.path.join(out, name)))
    listing = os.path.join(T, 'aar-classes.txt')
    if stamp_ok(stamp, aars) and os.path.isdir(classes) and os.path.exists(listing):
        remove_stale_classes(classes, listing)
        return libs
    shutil.rmtree(out, ignore_errors=True)
    shutil.rmtree(classes, ignore_errors=True)
    os.makedirs(classes, exist_ok=True)
    extracted = []
    for aar in aars:
        name = os.path.basename(aar)[:-4]
        dest = os.path.join(out, name)
        with zipfile.ZipFile(aar) as z:
            z.extractall(dest)
        jars = [os.path.join(dest, 'classes.jar')]
        libdir = os.path.join(dest, 'libs')
        if os.path.isdir(libdir):
            jars += [os.path.join(libdir, j) for j in os.listdir(libdir) if j.endswith('.jar')]
        for jar in jars:
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    for member in z.namelist():
                        if member.endswith('/') or member.startswith('META-INF/') and not member.endswith('.kotlin_module'):
                            continue
                        z.extract(member, classes)
                        extracted.append(member)
    with open(listing, 'w') as f:
        f.write('\n'.join(extracted))
    touch(stamp)
    return libs


def remove_stale_classes(classes, listing):
    """Drops the project's own compiled classes, so that a file taken out of the build leaves no
    class behind for the others to compile against; the libraries' classes stay."""
    with open(listing) as f:
        keep = set(f.read().split('\n'))
    for base, _, files in os.walk(classes):
        for fn in files:
            path = os.path.join(base, fn)
            if os.path.relpath(path, classes) not in keep:
                os.remove(path)


# ---------------------------------------------------------------- 2. resources
def framework_attrs():
    cache = os.path.join(T, 'framework-attrs.txt')
    if not os.path.exists(cache):
        dump = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
        names = sorted(set(re.findall(r'android:attr/([A-Za-z0-9_]+)', dump)))
        with open(cache, 'w') as f:
            f.write('\n'.join(names))
    with open(cache) as f:
        return set(f.read().split())


def version_of(folder):
    m = re.search(r'-v(\d+)(?:-|$)', folder)
    return int(m.group(1)) if m else 0


def rewrite_values(text, attrs, macros):
    text = re.sub(r'<id\s+name=', '<item type="id" name=', text)
    text = re.sub(r'(<item type="id" name="[^"]*")\s*/>', r'\1/>', text)
    text = re.sub(r'(<item type="id" name="[^"]*")\s*>\s*</id>', r'\1/>', text)
    text = re.sub(r'<macro\s+name="[^"]*"\s*>.*?</macro>\s*', '', text, flags=re.S)
    # styleables: drop duplicate attrs, format= on android: attrs, attrs unknown to the framework
    def styleable(m):
        seen = set()
        body = m.group(2)
        def one(a):
            name = a.group(1)
            if name in seen:
                return ''
            seen.add(name)
            if name.startswith('android:'):
                if name[8:] not in attrs:
                    return ''
                return '<attr name="%s"/>' % name
            return a.group(0)
        body = re.sub(r'<attr\s+(?=[^>]*?name="([^"]+)")[^>]*?/>', one, body)
        return m.group(1) + body + m.group(3)
    text = re.sub(r'(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)', styleable, text, flags=re.S)
    # style items naming framework attrs that API 29 lacks
    def item(m):
        name = m.group(1)
        if name.startswith('android:') and name[8:] not in attrs:
            return ''
        return m.group(0)
    text = re.sub(r'<item\s+name="([^"]+)"[^>]*?(?:/>|>.*?</item>)', item, text, flags=re.S)
    # percent dimens as fraction items
    text = re.sub(r'<dimen\s+name="([^"]+)"\s*>\s*([-0-9.]+%p?)\s*</dimen>',
                  r'<item name="\1" type="fraction">\2</item>', text)
    return substitute_macros(text, macros)


def percent_dimens(text):
    return re.findall(r'<dimen\s+name="([^"]+)"\s*>\s*[-0-9.]+%p?\s*</dimen>', text)


def fraction_refs(text, fractions):
    return re.sub(r'@dimen/([A-Za-z0-9_.]+)', lambda m: '@fraction/' + m.group(1) if m.group(1) in fractions else m.group(0), text)


def substitute_macros(text, macros):
    for _ in range(5):
        if '@macro/' not in text:
            break
        text = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
    return text


def rewrite_xml(text, attrs, macros):
    def attr(m):
        return '' if m.group(1) not in attrs else m.group(0)
    text = re.sub(r'\s+android:([A-Za-z0-9_]+)="[^"]*"', attr, text)
    text = re.sub(r'"@id/', '"@+id/', text)
    return substitute_macros(text, macros)


def rewrite_library_res(libs):
    attrs = framework_attrs()
    out_root = os.path.join(T, 'libres')
    stamp = os.path.join(out_root, '.stamp')
    dirs = []
    for name, path in libs:
        res = os.path.join(path, 'res')
        if os.path.isdir(res) and os.listdir(res):
            dirs.append((name, res, os.path.join(out_root, name)))
    if stamp_ok(stamp, [__file__, os.path.join(T, 'aar', '.stamp')]):
        return [d[2] for d in dirs]
    shutil.rmtree(out_root, ignore_errors=True)
    macros = {}
    fractions = set()
    for _, res, _ in dirs:
        for folder in os.listdir(res):
            if folder.startswith('values'):
                for fn in os.listdir(os.path.join(res, folder)):
                    with open(os.path.join(res, folder, fn), encoding='utf-8') as f:
                        text = f.read()
                        fractions.update(percent_dimens(text))
                        for m in re.finditer(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', text, re.S):
                            macros[m.group(1)] = m.group(2).strip()
    for name, res, out in dirs:
        for folder in os.listdir(res):
            if version_of(folder) > 29:
                continue
            src_dir = os.path.join(res, folder)
            dst_dir = os.path.join(out, folder)
            os.makedirs(dst_dir, exist_ok=True)
            for fn in os.listdir(src_dir):
                src = os.path.join(src_dir, fn)
                dst = os.path.join(dst_dir, fn)
                if fn.endswith('.xml'):
                    with open(src, encoding='utf-8') as f:
                        text = f.read()
                    if folder.startswith('values'):
                        text = rewrite_values(text, attrs, macros)
                    else:
                        text = rewrite_xml(text, attrs, macros)
                    text = fraction_refs(text, fractions)
                    with open(dst, 'w', encoding='utf-8') as f:
                        f.write(text)
                else:
                    shutil.copyfile(src, dst)
    touch(stamp)
    return [d[2] for d in dirs]


def manifest_package(path):
    with open(path, encoding='utf-8') as f:
        m = re.search(r'package="([^"]+)"', f.read())
    return m.group(1) if m else None


def run_aapt(libs, lib_res):
    manifest = os.path.join(ROOT, 'src/main/AndroidManifest.xml')
    res = os.path.join(ROOT, 'src/main/res')
    assets = os.path.join(ROOT, 'src/main/assets')
    gen = os.path.join(T, 'generated-sources/r')
    symbols = os.path.join(T, 'r-symbols')
    apk = os.path.join(T, 'resources.ap_')
    inputs = [manifest, __file__, os.path.join(T, 'libres', '.stamp')]
    for d in (res, assets):
        for base, _, files in os.walk(d):
            inputs.append(base)
            inputs += [os.path.join(base, f) for f in files]
    if stamp_ok(apk, inputs) and os.path.isdir(gen):
        return
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    os.makedirs(symbols, exist_ok=True)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', manifest]
    if os.path.isdir(res):
        cmd += ['-S', res]
    for d in lib_res:
        cmd += ['-S', d]
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    # the app.launcher files use R unimported: they get the app's R under their package too
    cmd += ['--extra-packages', 'app.launcher']
    cmd += ['-I', FRAMEWORK, '-J', gen, '-F', apk, '--output-text-symbols', symbols]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        if os.path.exists(apk):
            os.remove(apk)
        sys.exit('aapt failed')
    ids = {}
    with open(os.path.join(symbols, 'R.txt')) as f:
        for line in f:
            parts = line.split(' ', 3)
            if parts[0] == 'int':
                ids[(parts[1], parts[2])] = parts[3].strip()
            else:
                ids[(parts[1], parts[2])] = parts[3].strip()
    done = {APP_PACKAGE}
    for name, path in libs:
        rtxt = os.path.join(path, 'R.txt')
        man = os.path.join(path, 'AndroidManifest.xml')
        if not os.path.exists(rtxt) or not os.path.exists(man):
            continue
        pkg = manifest_package(man)
        if not pkg or pkg in done:
            continue
        done.add(pkg)
        write_library_r(gen, pkg, rtxt, ids)


def write_library_r(gen, pkg, rtxt, ids):
    classes = {}
    with open(rtxt) as f:
        for line in f:
            parts = line.strip().split(' ', 3)
            if len(parts) < 4:
                continue
            kind, typ, name, _ = parts
            value = ids.get((typ, name))
            if kind == 'int[]':
                if value is None:
                    value = '{ }'
                decl = '    public static final int[] %s = %s;' % (name, value)
            else:
                decl = '    public static final int %s = %s;' % (name, value if value is not None else '0')
            classes.setdefault(typ, []).append(decl)
    path = os.path.join(gen, *pkg.split('.'))
    os.makedirs(path, exist_ok=True)
    with open(os.path.join(path, 'R.java'), 'w') as f:
        f.write('package %s;\n\npublic final class R {\n' % pkg)
        for typ, decls in classes.items():
            f.write('  public static final class %s {\n' % typ)
            f.write('\n'.join(decls))
            f.write('\n  }\n')
        f.write('}\n')


# ---------------------------------------------------------------- 3. sources
def copy_sources():
    src = os.path.join(ROOT, 'src/main/java')
    dst = os.path.join(T, 'src')
    with open(os.path.join(ROOT, 'build/excluded.txt')) as f:
        excluded = {l.strip() for l in f if l.strip() and not l.startswith('#')}
    wanted = set()
    for base, _, files in os.walk(src):
        for fn in files:
            rel = os.path.relpath(os.path.join(base, fn), src)
            if rel not in excluded:
                wanted.add(rel)
    if os.path.isdir(dst):
        for base, _, files in os.walk(dst):
            for fn in files:
                rel = os.path.relpath(os.path.join(base, fn), dst)
                if rel not in wanted:
                    os.remove(os.path.join(base, fn))
    for rel in wanted:
        s = os.path.join(src, rel)
        d = os.path.join(dst, rel)
        if not os.path.exists(d) or os.path.getmtime(d) < os.path.getmtime(s) or os.path.getsize(d) != os.path.getsize(s):
            os.makedirs(os.path.dirname(d), exist_ok=True)
            shutil.copy2(s, d)


# ---------------------------------------------------------------- 4. Robolectric's config
def test_config():
    d = os.path.join(T, 'generated-test-resources/com/android/tools')
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\n' % os.path.join(ROOT, 'src/main/AndroidManifest.xml'))
        f.write('android_resource_apk=%s\n' % os.path.join(T, 'resources.ap_'))
        f.write('android_custom_package=%s\n' % APP_PACKAGE)


def main():
    libs = unpack_aars()
    lib_res = rewrite_library_res(libs)
    run_aapt(libs, lib_res)
    copy_sources()
    test_config()


if __name__ == '__main__':
    main()
