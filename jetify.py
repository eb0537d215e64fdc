#!/usr/bin/env python3
"""Rewrites a jar's class files from the old support library names to their AndroidX names, as
the Android build's Jetifier does for libraries published against the support library (here:
io.github.scwang90:refresh-layout-kernel). Only the constant pool's UTF-8 entries change.
Usage: jetify.py file.jar (rewritten in place only when one of the names below occurs)."""
import struct, sys, zipfile

NAMES = [  # longest first where one name starts another
    (b"android/support/annotation/", b"androidx/annotation/"),
    (b"android/support/design/widget/AppBarLayout", b"com/google/android/material/appbar/AppBarLayout"),
    (b"android/support/design/widget/CoordinatorLayout", b"androidx/coordinatorlayout/widget/CoordinatorLayout"),
    (b"android/support/v4/content/ContextCompat", b"androidx/core/content/ContextCompat"),
    (b"android/support/v4/view/ViewPager", b"androidx/viewpager/widget/ViewPager"),
    (b"android/support/v4/view/", b"androidx/core/view/"),
    (b"android/support/v4/widget/NestedScrollView", b"androidx/core/widget/NestedScrollView"),
    (b"android/support/v7/widget/RecyclerView", b"androidx/recyclerview/widget/RecyclerView"),
]
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}


def rewrite(data):
    count = struct.unpack(">H", data[8:10])[0]
    out, pos, index = [data[:10]], 10, 1
    while index < count:
        tag = data[pos]
        if tag == 1:
            length = struct.unpack(">H", data[pos + 1:pos + 3])[0]
            text = data[pos + 3:pos + 3 + length]
            for old, new in NAMES:
                text = text.replace(old, new)
            out.append(bytes([1]) + struct.pack(">H", len(text)) + text)
            pos += 3 + length
        else:
            out.append(data[pos:pos + 1 + SIZES[tag]])
            pos += 1 + SIZES[tag]
        index += 2 if tag in (5, 6) else 1
    out.append(data[pos:])
    return b"".join(out)


path = sys.argv[1]
with zipfile.ZipFile(path) as jar:
    entries = [(info, jar.read(info)) for info in jar.infolist()]
rewritten = [(info, rewrite(body) if info.filename.endswith(".class") else body) for info, body in entries]
if any(new != old for (info, old), (_, new) in zip(entries, rewritten)):
    with zipfile.ZipFile(path, "w", zipfile.ZIP_DEFLATED) as jar:
        for info, body in rewritten:
            jar.writestr(info, body)
