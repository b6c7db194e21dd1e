#!/usr/bin/env python3
"""Counts compile errors per area from kotlinc (maven) and javac logs. usage: errors-by-area.py kotlin.log java.log [-v]"""
import collections, os, re, sys
here = os.path.dirname(os.path.abspath(__file__))
areas, names = {}, {}
for l in open(os.path.join(here, 'areas.txt')):
    if l.startswith('# A'):
        a, n = l[2:].split(' ', 1); names[a] = n.strip()
    elif l.strip() and not l.startswith('#'):
        a, f = l.split(); areas[f] = a
def area(path):
    rel = path.split('src/main/java/', 1)[-1]
    return areas.get(os.path.dirname(rel), 'new')
errs = collections.Counter(); files = collections.defaultdict(collections.Counter); seen = set()
for log, pat in ((sys.argv[1], r'^\[ERROR\] (?:file://)?(\S+?\.kt):?\s?[\[(](\d+),\s?(\d+)[\])] (.*)'), (sys.argv[2], r'^(\S+?\.java):(\d+): error: ()(.*)')):
    for l in open(log, errors='replace'):
        m = re.match(pat, l)
        path = m and re.sub(r'^(?:.*?/)?target/(fullset|buildset)/', 'src/main/java/', m.group(1))
        key = (path, m.group(2), m.group(3), m.group(4)) if m else None
        if m and 'src/main/java/' in path and key not in seen:
            seen.add(key)
            a = area(path); errs[a] += 1; files[a][path.split('src/main/java/', 1)[1]] += 1
total = sum(errs.values())
for a in sorted(names):
    print(f'{a} {errs[a]:6d} errors in {len(files[a]):4d} files  {names[a]}')
if errs['new']: print(f'new {errs["new"]:6d} errors in {len(files["new"]):4d} files  (files not in the first commit)')
print(f'total {total} errors in {sum(len(f) for f in files.values())} files')
if '-v' in sys.argv:
    for a in sorted(files):
        for f, n in sorted(files[a].items()): print(f'  {a} {n:5d} {f}')
