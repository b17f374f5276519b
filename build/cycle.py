# The start cycle: the excluded files that depend on each other in one loop with AppDependencies
# (a strongly connected component of the name references among excluded files).
# Usage: python3 build/cycle.py . > cycle.txt
import re,os,sys,collections
root=sys.argv[1]; src=root+'/src/main/java/'
ex=[l.strip() for l in open(root+'/build/excluded.txt') if l.strip() and not l.startswith('#')]
exs=set(ex)
# map simple name -> files
byname=collections.defaultdict(list)
decl=re.compile(r'^(?:(?:public|internal|private|abstract|open|sealed|data|enum|inline|value|final)\s+)*(?:fun|class|interface|object|typealias)\s+(?:<[^>]*>\s*)?([A-Z]\w*)',re.M)
for f in ex:
    n=os.path.basename(f).split('.')[0]
    byname[n].append(f)
    if f.endswith('.kt'):
        try: text=open(src+f,errors='ignore').read()
        except OSError: text=''
        for m in set(decl.findall(text))-{n}:
            byname[m].append(f)
tok=re.compile(r'\b[A-Z][A-Za-z0-9_]*\b')
def package(f):
    try: m=re.search(r'^package\s+([\w.]+)',open(src+f,errors='ignore').read(),re.M)
    except OSError: m=None
    return m.group(1) if m else os.path.dirname(f).replace('/','.')
pkgs={f:package(f) for f in ex}
g={}
for f in ex:
    try: t=open(src+f,errors='ignore').read()
    except: continue
    pkg=pkgs[f]
    names=set(tok.findall(t))
    deps=set()
    for n in names:
        for d in byname.get(n,[]):
            if d==f: continue
            # same package, or imported
            dp=pkgs[d]
            if dp==pkg or (dp+'.'+n) in t:
                deps.add(d)
    g[f]=deps
# tarjan iterative
sys.setrecursionlimit(100000)
idx={};low={};st=[];on=set();sccs=[];c=[0]
def sc(v):
    idx[v]=low[v]=c[0];c[0]+=1;st.append(v);on.add(v)
    for w in g.get(v,()):
        if w not in idx: sc(w);low[v]=min(low[v],low[w])
        elif w in on: low[v]=min(low[v],idx[w])
    if low[v]==idx[v]:
        s=[]
        while True:
            w=st.pop();on.discard(w);s.append(w)
            if w==v:break
        sccs.append(s)
for v in g:
    if v not in idx: sc(v)
for s in sccs:
    if 'app/launcher/AppDependencies.java' in s:
        print('\n'.join(sorted(s)))
