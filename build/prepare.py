#!/usr/bin/env python3
"""Build step run by Maven (exec-maven-plugin); plain Maven knows nothing of Android.

  prepare.py main BASEDIR  unpacks the AARs that dependency:copy-dependencies left in target/aar
                           (classes into target/classes, res into target/aar-res), builds the
                           assets (stylesheet, jQuery from its webjar, dallelio_51.db from
                           src/main/sql), runs Debian's aapt into R.java and resources.ap_, and
                           writes each library's R class from its R.txt with the final ids.
  prepare.py test BASEDIR  unpacks the test AARs (target/test-aar) into target/test-classes and
                           writes the test_config.properties that Robolectric reads.
"""
import glob, os, re, shutil, sqlite3, subprocess, sys, zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
PACKAGE = 'org.jbht.dallelio'


def unpack_classes(aar, dest):
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == 'classes.jar' or (name.startswith('libs/') and name.endswith('.jar')):
                jar = os.path.join(dest, '.tmp.jar')
                with open(jar, 'wb') as f:
                    f.write(z.read(name))
                with zipfile.ZipFile(jar) as j:
                    for entry in j.namelist():
                        if not entry.startswith('META-INF/') or entry.startswith('META-INF/services/'):
                            j.extract(entry, dest)
                os.remove(jar)


def fix_res(res):
    """Rewrites what aapt v1 rejects in a library's res (BUILD-NOTES.md)."""
    for d in glob.glob(os.path.join(res, '*')):
        m = re.search(r'-v(\d+)$', d)
        if m and int(m.group(1)) > 29:
            shutil.rmtree(d)
    for path in glob.glob(os.path.join(res, '*', '*.xml')):
        text = open(path, encoding='utf-8').read()
        new = text
        if os.path.basename(os.path.dirname(path)).startswith('values'):
            new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
            new = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r'<attr \1', new)
            new = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', new)
        else:
            new = re.sub(r'@id/', '@+id/', new)
        if new != text:
            open(path, 'w', encoding='utf-8').write(new)


def build_assets(base, target):
    assets = os.path.join(target, 'assets')
    shutil.rmtree(assets, ignore_errors=True)
    shutil.copytree(os.path.join(base, 'src/main/assets'), assets)
    for jar in glob.glob(os.path.join(target, 'webjars', 'jquery-*.jar')):
        with zipfile.ZipFile(jar) as z:
            for name in z.namelist():
                if name.endswith('/jquery.min.js'):
                    open(os.path.join(assets, 'jquery.min.js'), 'wb').write(z.read(name))
    db = sqlite3.connect(os.path.join(assets, 'dallelio_51.db'))
    db.executescript(open(os.path.join(base, 'src/main/sql/dallelio_51.sql'), encoding='utf-8').read())
    db.execute('PRAGMA user_version = 4')
    db.commit()
    db.close()
    return assets


def read_symbols(path):
    symbols = {}
    for line in open(path, encoding='utf-8'):
        parts = line.split(' ', 3)
        if len(parts) == 4:
            symbols[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return symbols


def write_library_r(gen, package, symbols, final):
    types = {}
    for (kind, name) in symbols:
        if (kind, name) in final:
            types.setdefault(kind, []).append(name)
    out = ['package %s;' % package, '', 'public final class R {']
    for kind in sorted(types):
        out.append('  public static final class %s {' % kind)
        for name in sorted(types[kind]):
            java_type, value = final[(kind, name)]
            out.append('    public static %s %s = %s;' % (java_type, name, value.replace('{', 'new int[] {')
                                                           if java_type == 'int[]' else value))
        out.append('  }')
    out.append('}')
    folder = os.path.join(gen, *package.split('.'))
    os.makedirs(folder, exist_ok=True)
    open(os.path.join(folder, 'R.java'), 'w').write('\n'.join(out) + '\n')


def main(base):
    target = os.path.join(base, 'target')
    classes = os.path.join(target, 'classes')
    gen = os.path.join(target, 'generated-sources', 'r')
    out = os.path.join(target, 'res-out')
    for d in (classes, gen, out):
        os.makedirs(d, exist_ok=True)
    libraries = []
    for aar in sorted(glob.glob(os.path.join(target, 'aar', '*.aar'))):
        name = os.path.basename(aar)[:-4]
        folder = os.path.join(target, 'aar-res', name)
        shutil.rmtree(folder, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            for entry in z.namelist():
                if entry.startswith('res/') or entry in ('R.txt', 'AndroidManifest.xml'):
                    z.extract(entry, folder)
        unpack_classes(aar, classes)
        if os.path.isdir(os.path.join(folder, 'res')):
            fix_res(os.path.join(folder, 'res'))
        libraries.append(folder)
    assets = build_assets(base, target)
    command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
               '-M', os.path.join(base, 'src/main/AndroidManifest.xml'), '-S', os.path.join(base, 'src/main/res')]
    for folder in libraries:
        if os.path.isdir(os.path.join(folder, 'res')):
            command += ['-S', os.path.join(folder, 'res')]
    command += ['-A', assets, '-I', FRAMEWORK, '--custom-package', PACKAGE, '-J', gen,
                '--output-text-symbols', out, '-F', os.path.join(out, 'resources.ap_')]
    subprocess.run(command, check=True)
    final = read_symbols(os.path.join(out, 'R.txt'))
    for folder in libraries:
        manifest = os.path.join(folder, 'AndroidManifest.xml')
        r_txt = os.path.join(folder, 'R.txt')
        if not (os.path.exists(manifest) and os.path.exists(r_txt)):
            continue
        package = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read()).group(1)
        if package != PACKAGE:
            write_library_r(gen, package, read_symbols(r_txt), final)


def test(base):
    target = os.path.join(base, 'target')
    classes = os.path.join(target, 'test-classes')
    os.makedirs(os.path.join(classes, 'com', 'android', 'tools'), exist_ok=True)
    for aar in sorted(glob.glob(os.path.join(target, 'test-aar', '*.aar'))):
        unpack_classes(aar, classes)
    with open(os.path.join(classes, 'com', 'android', 'tools', 'test_config.properties'), 'w') as f:
        f.write('android_resource_apk=%s\n' % os.path.join(target, 'res-out', 'resources.ap_'))
        f.write('android_merged_manifest=%s\n' % os.path.join(base, 'src', 'main', 'AndroidManifest.xml'))
        f.write('android_custom_package=%s\n' % PACKAGE)


if __name__ == '__main__':
    {'main': main, 'test': test}[sys.argv[1]](os.path.abspath(sys.argv[2]))
