#!/usr/bin/env python3
"""Compile with Maven; add each file with an error to build/excluded.txt; repeat until green."""
import re,subprocess,sys,os
os.chdir(sys.argv[1] if len(sys.argv)>1 else os.path.dirname(os.path.dirname(os.path.abspath(__file__))))
pat=re.compile(r'^\[ERROR\] (?:e: )?(?:file://)?/\S*?/target/src/(\S+?\.(?:kt|java))[:\s]')
for it in range(100):
    r=subprocess.run(['mvn','-B','-o','-q','compile'],capture_output=True,text=True)
    out=r.stdout+r.stderr
    open('target/fixpoint-last.log','w').write(out)
    if r.returncode==0:
        print('green after',it,'iterations',flush=True); break
    bad=set()
    for line in out.splitlines():
        m=pat.match(line)
        if m: bad.add(m.group(1))
    if not bad:
        print(out[-4000:]); sys.exit('no file errors parsed')
    ex=[l.strip() for l in open('build/excluded.txt') if l.strip()]
    new=sorted(set(ex)|bad)
    open('build/excluded.txt','w').write('\n'.join(new)+'\n')
    print(it,'excluded +',len(bad),'total',len(new),flush=True)
