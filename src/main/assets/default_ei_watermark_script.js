({ name: "ib_watermark_ei", version: "1", url: "", bizType: "homepage" })
