#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: pins the fixed ids of the hand-written com.zenmevo.abase.R
for every name of it that has a resource (in src/main/res or the unpacked AARs
under target/aar, so run it after a build). usage: python3 build/pin-ids.py"""
import re, os, glob
src = open('src/main/java/com/zenmevo/abase/R.java').read()
have = {}
for res in ['src/main/res'] + glob.glob('target/aar/*/res'):
    for path in glob.glob(res + '/*/*'):
        folder, name = path.split('/')[-2:]
        typ = folder.split('-')[0]
        if typ != 'values':
            have[(typ, name.split('.')[0])] = name.split('.')[0]
        if not name.endswith('.xml') or name == 'public.xml':
            continue
        text = open(path, encoding='utf-8').read()
        have.update((('id', i), i) for i in re.findall(r'@\+id/(\w+)', text))
        if typ == 'values':
            for tag, n in re.findall(r'<(\w+(?:-\w+)?)\s[^>]*?name="([^"]+)"', text):
                t = {'declare-styleable': None, 'item': None, 'string-array': 'array', 'integer-array': 'array'}.get(tag, tag)
                if tag == 'item':
                    m = re.search(r'<item\s[^>]*name="%s"[^>]*type="(\w+)"|<item\s[^>]*type="(\w+)"[^>]*name="%s"' % (re.escape(n), re.escape(n)), text)
                    t = m and (m.group(1) or m.group(2))
                if t:
                    have[(t, n.replace('.', '_'))] = n
cls, out, ids = None, [], []
for tok in re.finditer(r'class\s+(\w+)|int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', src):
    if tok.group(1):
        cls = tok.group(1)
    elif cls != 'styleable' and (cls, tok.group(2)) in have:
        out.append('    <public type="%s" name="%s" id="0x%08x" />' % (cls, have[(cls, tok.group(2))], int(tok.group(3), 0)))
        if cls == 'id':
            ids.append('    <item type="id" name="%s" />' % tok.group(2))
open('src/main/res/values/public.xml', 'w').write('<?xml version="1.0" encoding="utf-8"?>\n<!-- made by build/pin-ids.py: the fixed ids of com.zenmevo.abase.R -->\n<resources>\n' + '\n'.join(out + ids) + '\n</resources>\n')
print(len(out), 'pinned')
