#!/usr/bin/env python3
"""Recomputes the build set: starting from every file of src/main/java, compiles the set with `mvn compile`, drops the
files that have errors of their own, and repeats until the set compiles; then rewrites tools/not-built.txt as the
files left out (a line with a '# reason' is kept as it is: such a file stays out for good).
usage: tools/grow-buildset.py"""
import os, re, subprocess, sys
os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..'))
LIST = 'tools/not-built.txt'
firsts = sorted(os.path.join(d, f) for d, _, fs in os.walk('src/main/java') for f in fs)
fixed = {}
for l in open(LIST):
    if '#' in l and l.split('#')[0].strip(): fixed[l.split('#')[0].strip()] = l.rstrip('\n')
out = set(fixed)
pat = re.compile(r'^\[ERROR\] (?:file://)?(\S+?\.(?:kt|java))(?::?\s?[\[(]\d+|:\d+: error:|:\[\d+)')
for rnd in range(1, 200):
    with open(LIST, 'w') as f:
        f.write(''.join(fixed.get(x, x) + '\n' for x in sorted(out)))
    r = subprocess.run(['mvn', '-B', 'compile'], capture_output=True, text=True)
    bad = set()
    for l in r.stdout.splitlines():
        m = pat.match(l)
        if m:
            p = m.group(1)
            p = 'src/main/java/' + p.split('/buildset/', 1)[1] if '/buildset/' in p else p.split(os.getcwd() + '/', 1)[-1]
            bad.add(p)
    print(f'round {rnd}: {len(firsts) - len(out)} in, {len(bad)} with errors', file=sys.stderr)
    if r.returncode == 0: break
    if not bad:
        print(r.stdout[-3000:]); sys.exit('build fails without file errors')
    stray = bad - set(firsts)
    if stray: sys.exit(f'files outside src/main/java have errors: {sorted(stray)[:10]}')
    out |= bad
print(f'build set: {len(firsts) - len(out)} of {len(firsts)} files', file=sys.stderr)
