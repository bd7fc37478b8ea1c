{"inspection": [], "tuti": []}
