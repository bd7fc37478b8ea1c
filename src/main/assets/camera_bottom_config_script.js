({ name: "ib_home_menu", version: "1", url: "", bizType: "homepage" })
