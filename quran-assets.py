#!/usr/bin/env python3
"""Adds the asset <name>.txt, the chapter's Arabic verses one a line with their numbers, to the
resource apk for each new Suras("<name>", ..., <chapter>, ...) in KuraniFragment.java, from quran-json."""
import json, os, re, sys, zipfile

source, chapters, apk = sys.argv[1:4]
with open(source, encoding="utf-8") as f:
    suras = re.findall(r'new Suras\(\s*"([^"]+)",[^,]+,[^,]+,\s*(\d+)', f.read())
with zipfile.ZipFile(apk, "a", zipfile.ZIP_DEFLATED) as z:
    for name, chapter in suras:
        with open(os.path.join(chapters, chapter + ".json"), encoding="utf-8") as f:
            verses = json.load(f)["verses"]
        z.writestr("assets/" + name + ".txt", "".join("%d. %s\n" % (v["id"], v["text"]) for v in verses))
