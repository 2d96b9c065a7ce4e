#!/usr/bin/env python3
"""Writes <out>/values/public.xml (and ids.xml) so that aapt gives every resource under src/main/res
the id that the committed src/main/java/air/com/dorletor/trouble3/R.java holds for it.
Usage: python3 tools/public_ids.py src/main/res target/generated-res"""
import os, re, sys

res, out = sys.argv[1], sys.argv[2]
r_ids, cls = {}, None
# core/base/R.java (the wheel dialog's resources) holds ids after the app R's last ones, in the same package.
for line in open('src/main/java/air/com/dorletor/trouble3/R.java', encoding='utf-8').readlines() + \
        open('src/main/java/core/base/R.java', encoding='utf-8').readlines():
    m = re.search(r'static final class (\w+)', line)
    if m:
        cls = m.group(1)
    m = re.search(r'int (\w+)\s*=\s*(\d+);', line)
    if m and cls != 'styleable':
        r_ids[(cls, m.group(1))] = int(m.group(2))

defined, ids = set(), set()
value_tags = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'style': 'style', 'integer': 'integer',
              'string-array': 'array', 'integer-array': 'array', 'array': 'array', 'attr': 'attr', 'bool': 'bool'}
for folder in sorted(os.listdir(res)):
    kind = folder.split('-')[0]
    for name in sorted(os.listdir(os.path.join(res, folder))):
        text = open(os.path.join(res, folder, name), encoding='utf-8', errors='replace').read()
        if kind == 'values':
            for tag, attrs in re.findall(r'<([\w-]+)\s([^>]*)>', text):
                m = re.search(r'\bname="([^"]+)"', attrs)
                if not m:
                    continue
                typ = re.search(r'\btype="(\w+)"', attrs).group(1) if tag == 'item' and 'type=' in attrs else value_tags.get(tag)
                if typ:
                    defined.add((typ, m.group(1).replace('.', '_')))
        else:
            defined.add((kind, name.split('.')[0]))
            ids.update(re.findall(r'@\+id/(\w+)', text))
defined.update(('id', i) for i in ids)

os.makedirs(os.path.join(out, 'values'), exist_ok=True)
with open(os.path.join(out, 'values', 'ids.xml'), 'w', encoding='utf-8') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    f.writelines('    <item type="id" name="%s"/>\n' % i for i in sorted(ids))
    f.write('</resources>\n')
with open(os.path.join(out, 'values', 'public.xml'), 'w', encoding='utf-8') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for typ, name in sorted(defined):
        if (typ, name) in r_ids:
            f.write('    <public type="%s" name="%s" id="0x%08x"/>\n' % (typ, name, r_ids[(typ, name)]))
    f.write('</resources>\n')
