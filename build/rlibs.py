"""Writes an R class for each library package (from its AAR's R.txt and manifest) with the app's resource values,
as the Android build does for libraries. Usage: rlibs.py <app R.txt> <aars dir> <gen dir>"""
import os, re, sys
app_txt, aars, gen = sys.argv[1:4]
values = {}
for line in open(app_txt):
    kind, typ, name, val = line.rstrip("\n").split(" ", 3)
    values[(typ, name)] = (kind, val)
# packages whose R the app's code names but whose library no registry serves (stubs/)
extra = {"cn.forward.androids": [("id", "line")]}
packages = {}
for d in sorted(os.listdir(aars)):
    txt, man = os.path.join(aars, d, "R.txt"), os.path.join(aars, d, "AndroidManifest.xml")
    if not (os.path.exists(txt) and os.path.exists(man)):
        continue
    pkg = re.search(r'package="([^"]+)"', open(man).read()).group(1)
    syms = packages.setdefault(pkg, set())
    for line in open(txt):
        parts = line.split(" ", 3)
        if len(parts) == 4:
            syms.add((parts[1], parts[2]))
for pkg, syms in extra.items():
    packages.setdefault(pkg, set()).update(syms)
for pkg, syms in packages.items():
    if pkg == "com.eldetia.xtyd":
        continue
    by_type = {}
    for typ, name in sorted(syms):
        if (typ, name) in values:
            by_type.setdefault(typ, []).append((name,) + values[(typ, name)])
    out = ["package %s;" % pkg, "public final class R {"]
    for typ, items in by_type.items():
        out.append("  public static final class %s {" % typ)
        for name, kind, val in items:
            if kind == "int[]":
                out.append("    public static final int[] %s = %s;" % (name, val))
            else:
                out.append("    public static final int %s = %s;" % (name, val))
        out.append("  }")
    out.append("}")
    path = os.path.join(gen, *pkg.split("."))
    os.makedirs(path, exist_ok=True)
    open(os.path.join(path, "R.java"), "w").write("\n".join(out) + "\n")
