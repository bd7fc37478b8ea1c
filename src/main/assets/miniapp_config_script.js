// The camera's bottom-bar mini-app entries (the current app's pages): listItem and each action
// give icon, name, path (the page inside the app) and code.
({
  listItem: { icon: "", name: "问题列表", path: "/issue/list", code: "issueList" },
  actions: [
    { icon: "", name: "新增问题", path: "/issue/add", code: "addIssue" },
    { icon: "", name: "实况记录", path: "/record/add", code: "addRecord" }
  ]
})
